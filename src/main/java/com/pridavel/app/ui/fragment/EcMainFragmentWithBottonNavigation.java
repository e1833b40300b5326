/*
 * Hosts an EcNavigationView that switches between e-commerce pages and starts on EcMainFragment.
 * On every navigation change it asks a MainTabActivity host to recolour its status bar. setcuritem
 * and setnum pass their argument straight to the navigation view, so they need onCreateView to
 * have run first.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridavel.app.R;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.view.EcNavigationView;

public class EcMainFragmentWithBottonNavigation extends Fragment implements View.OnClickListener {

    private EcNavigationView navView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ec_main_with_navigation_bottom, container, false);
        navView = (EcNavigationView) view.findViewById(R.id.nav_bottom);
        // Each navigation change sets the status bar to the green colour when the host is
        // MainTabActivity (MyFragmentActivity hosts this too).
        navView.setonchange(new EcNavigationView.ChangeListenr() {
            @Override
            public void change() {
                if (getActivity() instanceof MainTabActivity) {
                    MainTabActivity activity = (MainTabActivity) getActivity();
                    activity.maintabchangeStatusBar(BaseActivity.TransltestausModel.NoePicter,getResources().getColor(R.color.color_49b152));
                }


            }
        });
        // The navigation view starts by showing the EcMainFragment built with an empty string.
        navView.changefragment(EcMainFragment.sharedInstance(""));
        return view;
    }

    /**
     * navView is only set in onCreateView, so calling this earlier fails with a
     * NullPointerException.
     */
    public void setcuritem(int index) {
        navView.curtitem(index);
    }

    public void setnum(int num) {
        navView.setnum(num);

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
