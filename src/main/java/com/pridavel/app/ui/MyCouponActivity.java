/*
 * Shows coupons under two fixed tabs, each page a CouponFragment inside a ViewPager. onCreate must
 * run its steps in order. initView creates the title and fragment lists and the
 * HomeTabLayoutAdapter built over them. getTabData fills both lists, bindAdapter attaches the
 * adapter and links TabLayout to ViewPager, and initListener makes the back image finish the
 * activity.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HomeTabLayoutAdapter;
import com.pridavel.app.ui.fragment.CouponFragment;
import com.pridavel.app.view.TopbarView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends AppCompatActivity{

    /**
     * Views of the top bar, found and configured by hand in initView.
     */
    private ImageView order_tobar_back, order_tobar_right;
    private TextView order_tobar_enter;
    private LinearLayout order_layout_topbar_left;

    private TopbarView mTopbarView;
    private List<String> couopn_tab_data;
    private List<Fragment> coupon_fragment_data;
    private HomeTabLayoutAdapter coupon_tab_adapter;
    private TabLayout coupon_tabLayout;
    private ViewPager coupon_viewPager;
    private CouponFragment coupon_fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);

        // initView must come first, because getTabData writes into the lists it creates.
        initView();
        getTabData();
        bindAdapter();
        initListener();
    }

    //设置监听
    private void initListener() {
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCouponActivity.this.finish();
            }
        });
    }

    //适配器
    private void bindAdapter() {
        // MODE_FIXED shows every tab at once across the bar instead of scrolling.
        coupon_tabLayout.setTabMode(TabLayout.MODE_FIXED);
        coupon_viewPager.setAdapter(coupon_tab_adapter);
        // Called after setAdapter so the tabs and pages stay in step both ways.
        coupon_tabLayout.setupWithViewPager(coupon_viewPager);
    }

    //数据集合
    private void getTabData() {
        // Title order matches fragment order: index 0 is unused coupons, index 1 is expired ones.
        couopn_tab_data.add("未使用");
        couopn_tab_data.add("已过期");

        for (int i=0;i<couopn_tab_data.size();i++){
            coupon_fragment = new CouponFragment();
            coupon_fragment_data .add(coupon_fragment);
            Bundle bundle = new Bundle();
            // Each fragment receives a 1-based "coupon" argument: "1" for the first tab, "2" for
            // the second.
            bundle.putString("coupon", (i+1)+"");
            coupon_fragment.setArguments(bundle);
            coupon_tabLayout .addTab(coupon_tabLayout.newTab().setText(couopn_tab_data.get(i)));
        }
    }

    //初始化
    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("优惠券");
        order_tobar_right = (ImageView)findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout)findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);

        coupon_tabLayout = (TabLayout) findViewById(R.id.coupon_tabLayout);
        coupon_viewPager = (ViewPager) findViewById(R.id.coupon_viewPager);

        couopn_tab_data = new ArrayList<>();
        coupon_fragment_data = new ArrayList<>();
        // The adapter keeps these list references, which getTabData fills afterwards.
        coupon_tab_adapter = new HomeTabLayoutAdapter(getSupportFragmentManager(),MyCouponActivity.this,couopn_tab_data,coupon_fragment_data);
    }

}
