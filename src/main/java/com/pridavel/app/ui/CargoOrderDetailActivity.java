/*
 * Shows the order detail screen: onCreate inflates its layout, initView then finds the top bar,
 * and setUpView sets its centre title and left view, so setUpView must follow initView.
 */
package com.pridavel.app.ui;

import android.os.Bundle;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

/**
 * 货运单详情
 */
public class CargoOrderDetailActivity extends BaseActivity {

    private TopbarView mTopbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cargo_detail);
        initView();
        setUpView();
    }

    private void initView(){
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
    }

    private void setUpView(){
        mTopbarView.setCenterText("订单详情");
        mTopbarView.setLeftView(true,true);
    }

}
