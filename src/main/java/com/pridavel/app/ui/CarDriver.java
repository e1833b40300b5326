/*
 * A driver's home screen with three swipeable pages, 未送出, 已送出 and 待退款, each a CarDriverFramgment
 * created with index 0, 1 or 2. Myadapter binds the ViewPager to the TabLayout. It takes its count
 * and titles from list and its pages from frglist, so the two lists must keep the same length and
 * order. The tv_back text view logs the user out and returns to LoginActivity.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.fragment.CarDriverFramgment;
import com.pridavel.app.utils.im.IMFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarDriver extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout ac_cardriver_tab;
    private List<String> list = new ArrayList<>();
    private List<Fragment> frglist = new ArrayList<>();
    private TextView textView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cardriverlayout);

        ViewGroup viewGroup= (ViewGroup) getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        changeTransltestaus(viewGroup.getChildAt(0),this,
                BaseActivity.TransltestausModel.NoePicter,
                Color.parseColor("#49B152"));
        ac_cardriver_tab = (TabLayout) findViewById(R.id.ac_cardriver_tab);
        viewPager = (ViewPager) findViewById(R.id.ac_cardriver_vp);

        // setupWithViewPager further down rebuilds the tabs from the adapter's page titles, so the
        // titles held in list are the ones finally shown.
        ac_cardriver_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        ac_cardriver_tab.addTab(ac_cardriver_tab.newTab().setText("未送出"));
        ac_cardriver_tab.addTab(ac_cardriver_tab.newTab().setText("已送出"));
        ac_cardriver_tab.addTab(ac_cardriver_tab.newTab().setText("待退款"));

        list.add("未送出");
        list.add("已送出");
        list.add("待退款");
        textView = (TextView) findViewById(R.id.tv_back);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout runs in this order: clear the account, reset IS_COME_BACK, close
                        // the tracked activities, then open LoginActivity with TAG_IS_CAN_NOT_BACK
                        // set. Last, it signs out through IMFactory and the analytics profile.
                        AccountManager.logout(CarDriver.this);
                        //注销时，将isComeBack值设为false
                        SharedPreferencesHelper.setBoolean(getApplicationContext(), SharedPreferencesHelper.Field.IS_COME_BACK, false);
                        //关闭所有页面后回到登录页
                        ActivityCollector.finishAll();
                        Intent intent1 = new Intent(CarDriver.this, LoginActivity.class);
                        intent1.putExtra("TAG_IS_CAN_NOT_BACK", true);
                        startActivity(intent1);

                        IMFactory.logout();
                        //多帐号登录
                        MobclickAgent.onProfileSignOff();
                    }});
        CarDriver.Myadapter myadapter = new CarDriver.Myadapter(getSupportFragmentManager());
        viewPager.setAdapter(myadapter);
        ac_cardriver_tab.setupWithViewPager(viewPager);

        frglist.add(CarDriverFramgment.newInstance(0));
        frglist.add(CarDriverFramgment.newInstance(1));
        frglist.add(CarDriverFramgment.newInstance(2));

    }
    class Myadapter extends FragmentPagerAdapter {

        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment at position i, so each page reuses the instance added
            // in onCreate rather than creating a new one.
            return frglist.get(i);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles (three here), which matches the three fragments
            // in frglist.
            return list.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }
}
