/*
 * A bottom tab bar that switches among four fragments kept in the host activity's frame_ec_main
 * container, using the same fragment instances each time instead of recreating them. Each
 * constructor inflates the layout and then runs initView, initData and initListener in that order.
 * Every tab tap goes through onClick, which calls changefragment and tracks currentFragment and
 * selectedIndex. The cart and profile tabs require LoginUtils.IsLogining(); when it is false, the
 * previous tab is checked again and LoginActivity is started. setnum drives the badge, and an
 * optional ChangeListenr hears every switch.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.fragment.EcMainFragment;
import com.pridavel.app.ui.fragment.MyInfoFragment;
import com.pridavel.app.ui.fragment.NewCartFragment;
import com.pridavel.app.ui.fragment.Newclassification;
import com.pridavel.app.utils.LoginUtils;

public class EcNavigationView extends LinearLayout implements IViewFramework, View.OnClickListener {

    private int currentFragmentViewId = -1;
    private RadioButton rbHome;
    private RadioButton rbMarket;
    private RadioButton rbPublish;
    private RadioButton rbCart;
    private RadioButton rbMe;
    private EcMainFragment ecMainFragment;
    private Newclassification newclassification;
    private NewCartFragment ecCartFragment;
    private MyInfoFragment myInfoFragment;
    private Fragment currentFragment;
    /**
     * Index within tab_menu of the tab last switched to, used to check that tab again when a
     * login-gated tab is refused; it starts at 0, the first child of tab_menu.
     */
    private int selectedIndex;
    private RadioGroup tab_menu;
    private NumberView numberview;
    /**
     * Optional; when it is null, changefragment simply skips the notification.
     */
    private ChangeListenr changeListenr;

    public EcNavigationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bottom, this);
        init();
    }

    public EcNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bottom, this);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        rbHome = (RadioButton) findViewById(R.id.rbHome);
        rbMarket = (RadioButton) findViewById(R.id.rbMarket);
        rbCart = (RadioButton) findViewById(R.id.rbCart);
        rbMe = (RadioButton) findViewById(R.id.rbMe);
        // The four fragments are created once here, and later switches only show or hide these
        // same instances.
        ecMainFragment = EcMainFragment.sharedInstance("");
        ecCartFragment = NewCartFragment.newInstance("2");
        tab_menu = (RadioGroup) findViewById(R.id.tab_menu);
        newclassification = Newclassification.newInstance();
        myInfoFragment = MyInfoFragment.newInstance("");
        numberview = (NumberView) findViewById(R.id.numberview);


        // Places the badge by giving it a right margin of one quarter plus one eighth of the
        // screen width, minus the width of the decoded icon. For example, at 1080 px wide with a
        // 60 px icon, the margin is 270 + 135 − 60 = 345 px.
        int windth = getContext().getResources().getDisplayMetrics().widthPixels;
        int divider = windth / 4;
        int item = windth / 8;
        // The bitmap is decoded only to read its pixel width.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.fenlei_xuanzhonglu);
        int width = bitmap.getWidth();
        int space = divider + item - width;
        RelativeLayout.LayoutParams numberview_param = (RelativeLayout.LayoutParams) numberview.getLayoutParams();
        numberview_param.setMargins(0, 0, space, 0);
    }

    @Override
    public void initData() {
        currentFragmentViewId = rbHome.getId();
    }

    /**
     * Selects a tab from code, for example after login. It routes through onClick so the same
     * login gate and fragment switch apply. index must name a RadioButton child of tab_menu, or
     * the cast fails.
     */
    public void curtitem(int index) {
        RadioButton contentView = (RadioButton) tab_menu.getChildAt(index);
        contentView.setChecked(true);
        onClick(contentView);

    }


    @Override
    public void initListener() {
        rbHome.setOnClickListener(this);
        rbMarket.setOnClickListener(this);
        rbCart.setOnClickListener(this);
        rbMe.setOnClickListener(this);
    }

    /**
     * Each case does nothing when its fragment is already current, so repeated taps on one tab add
     * no transactions.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rbHome:
                if (currentFragment != ecMainFragment) {
                    selectedIndex = tab_menu.indexOfChild(v);
                    changefragment(ecMainFragment);
                }
                break;
            case R.id.rbMarket:
                if (currentFragment != newclassification) {
                    selectedIndex = tab_menu.indexOfChild(v);
                    changefragment(newclassification);
                }
                break;
            case R.id.rbCart:
                if (currentFragment != ecCartFragment) {
                    // When not logged in, the fragment stays as it is, so the RadioGroup is reset
                    // by hand: the tapped button is unchecked and the child at selectedIndex is
                    // checked again.
                    if (LoginUtils.IsLogining()) {
                        selectedIndex = tab_menu.indexOfChild(v);
                        changefragment(ecCartFragment);
                    } else {
                        ((RadioButton) findViewById(id)).setChecked(false);
                        ((RadioButton) tab_menu.getChildAt(selectedIndex)).setChecked(true);

                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rbMe:
                if (currentFragment != myInfoFragment) {
                    if (LoginUtils.IsLogining()) {
                        // For this tab, changefragment and its ChangeListenr run before
                        // selectedIndex is updated; the other tabs update the index first.
                        changefragment(myInfoFragment);
                        selectedIndex = tab_menu.indexOfChild(v);
                    } else {
                        ((RadioButton) findViewById(id)).setChecked(false);
                        ((RadioButton) tab_menu.getChildAt(selectedIndex)).setChecked(true);
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
        }

    }

    /**
     * Switches fragments by tag. The first call replaces the container content. Later calls hide
     * the current fragment and then either show the target or add it under its simple class name.
     * Asking for the current fragment commits nothing.
     */
    public void changeFragment(Fragment replaceFragment) {
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (currentFragment == null)
            transaction.replace(R.id.frame_ec_main, replaceFragment, replaceFragment.getClass().getSimpleName()).commit();
        else if (currentFragment != replaceFragment)
            if (replaceFragment.isAdded())
                transaction.hide(currentFragment).show(replaceFragment).commit();
            else
                transaction.hide(currentFragment).add(R.id.frame_ec_main, replaceFragment, replaceFragment.getClass().getSimpleName()).show(replaceFragment).commit();

        currentFragment = replaceFragment;
    }

    /**
     * Shows the target if it is already added and hidden; otherwise it adds the target under the
     * tag "fragment". When no fragment is current yet, there is nothing to hide, so a replace on
     * frame_ec_main is queued in the same transaction instead. Passing null hides the current
     * fragment and leaves currentFragment null.
     */
    public void changefragment(Fragment replaceFragment) {
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (replaceFragment != null) {
            if (replaceFragment.isAdded() && replaceFragment.isHidden()) {
                Log.e("TAG", "changefragment:-------------- 展示");
                transaction.show(replaceFragment);

            } else {
                Log.e("TAG", "changefragment: 添加");
                transaction.add(R.id.frame_ec_main, replaceFragment, "fragment").show(replaceFragment);
            }
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            transaction.replace(R.id.frame_ec_main, replaceFragment);
        }
        // currentFragment is set before the commit, and commit only schedules the transaction, so
        // change() runs before the new fragment is actually on screen.
        currentFragment = replaceFragment;
        transaction.commit();
        if (changeListenr != null) {
            changeListenr.change();
        }
    }


    public void setonchange(ChangeListenr changeListenr) {
        this.changeListenr = changeListenr;
    }

    /**
     * Zero or negative counts hide the badge, but the text is still set; NumberView draws ".." for
     * counts of 100 and above.
     */
    public void setnum(int num) {
        if (num <= 0) {
            numberview.setVisibility(GONE);

        } else {
            numberview.setVisibility(VISIBLE);
        }
        numberview.setNum("" + num);
    }

    /**
     * Called after every changefragment, whichever tab caused it.
     */
    public interface ChangeListenr {
        void change();
    }
}
