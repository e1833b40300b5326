/*
 * Order screen with six status tabs, one MyOrderFragment each, paged by a ViewPager linked to a
 * TabLayout. onCreate depends on its order. initView creates the title and fragment lists and
 * hands them to the adapter. initData fills those same lists and adds the tabs. bindAdapter then
 * attaches the adapter, links the tab bar and lets the launch intent's position pick the starting
 * tab.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HomeTabLayoutAdapter;
import com.pridavel.app.ui.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：按订单状态分标签展示的订单页
 */
public class ShopAllOrderActivity extends AppCompatActivity {

    private List<Fragment> my_order_fragment_list;
    private List<String> my_order_tab_list;
    private TabLayout my_order_tabLayout;
    private HomeTabLayoutAdapter my_order_tabLayout_adapter;
    private MyOrderFragment my_order_fragment;
    private ViewPager my_order_viewPager;
    private ImageView order_tobar_back;
    private ImageView order_tobar_right;
    private TextView order_tobar_enter;
    private LinearLayout order_layout_topbar_left;

    /**
     * Filled from the launch extras "intent_data" and "intent_position". Position 0, the default,
     * opens the first tab.
     */
    private String intent_data = "";
    private int intent_position = 0;

    /**
     * Writes the data and position into the given intent as extras, under the keys getIntentData
     * reads. The caller must start that intent for them to take effect.
     */
    public ShopAllOrderActivity newInstance(Intent intent, String data, int position) {
        ShopAllOrderActivity mShopAllOrderActivity = new ShopAllOrderActivity();
        Bundle bundle = new Bundle();
        bundle.putString("intent_data", data);
        bundle.putInt("intent_position", position);
        intent.putExtras(bundle);
        return mShopAllOrderActivity;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The launch intent must carry extras, because getExtras() is used without a null
            // check.
            intent_data = intent.getExtras().getString("intent_data");
            intent_position = intent.getExtras().getInt("intent_position");
            // The position must be 0 to 5 to match the six tabs, since getTabAt returns null
            // outside that range.
            my_order_tabLayout.getTabAt(intent_position).select();
            my_order_viewPager.setCurrentItem(intent_position);
            if (intent_position > 0) {
                MyOrderFragment.newInstance(intent_data, "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_all_order);
        initView();
        initData();
        bindAdapter();
        initListener();
    }

    private void initListener() {
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the key event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindAdapter() {
        my_order_viewPager.setAdapter(my_order_tabLayout_adapter);
        // Runs after initData, so the adapter already has all six fragments when the pager and tab
        // bar are linked. getIntentData comes last because it selects a tab.
        my_order_tabLayout.setupWithViewPager(my_order_viewPager);
        getIntentData();
    }

    private void initData() {
        my_order_tab_list.add("全部");
        my_order_tab_list.add("待付款");
        my_order_tab_list.add("待发货");
        my_order_tab_list.add("待确认");
        my_order_tab_list.add("已完成");
        my_order_tab_list.add("待退款");
        for (int i = 0; i < my_order_tab_list.size(); i++) {
            my_order_fragment = new MyOrderFragment();
            // Each fragment gets its tab title and a 1-based index as a string. For example, "待付款"
            // at i = 1 gets "2".
            my_order_fragment_list.add(MyOrderFragment.newInstance(my_order_tab_list.get(i), (i + 1) + ""));
            my_order_tabLayout.addTab(my_order_tabLayout.newTab().setText(my_order_tab_list.get(i)));
        }
    }

    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("我的订单");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);

        my_order_tabLayout = (TabLayout) findViewById(R.id.my_order_tabLayout);
        my_order_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        my_order_viewPager = (ViewPager) findViewById(R.id.my_order_viewPager);
        my_order_tab_list = new ArrayList<>();
        my_order_fragment_list = new ArrayList<>();
        // The adapter is handed these list instances while they are still empty, and initData
        // fills them afterwards.
        my_order_tabLayout_adapter = new HomeTabLayoutAdapter(getSupportFragmentManager(), this, my_order_tab_list, my_order_fragment_list);
    }
}
