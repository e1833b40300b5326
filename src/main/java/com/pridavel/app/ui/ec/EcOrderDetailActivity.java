/*
 * Shows an order detail screen that, in this class, only sets up a blank top bar title and the
 * back button over its layout.
 */
package com.pridavel.app.ui.ec;

import android.os.Bundle;

import com.pridavel.app.R;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 订单详情
 */
public class EcOrderDetailActivity extends BaseActivity{

	private TopbarView mTopbarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ec_order_detail);
		initView();
		setUpView();
	}
	
	private void initView(){
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
	}
	
	private void setUpView(){
		mTopbarView.setCenterText("");
		mTopbarView.setLeftView(true, true);
	}
}
