/*
 * Shows a logistics menu of four rows, each of which opens a shipping-related screen. onCreate
 * inflates the layout, initView looks up the rows and setUpView sets the title and makes this
 * activity their click listener. onClick dispatches by view id. The send-goods and find-car rows
 * are gated by AccountManager.checkUserAuth, and the order and tracking rows by
 * AccountManager.checkLogin.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.shipper.FindCarActivity;
import com.pridavel.app.ui.shipper.MyOrderShipperActivity;
import com.pridavel.app.ui.shipper.MyOrderTailAfterActivity;
import com.pridavel.app.view.TopbarView;

public class MyLogisticsActivity extends BaseActivity implements
		View.OnClickListener {

	private TopbarView mTopbarView;
	private View mSendGoodsLayout;
	private View mFindCarLayout;
	private View mMyOrderLayout;
	private View mLogisticsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_logistics);
		// initView must come before setUpView, which uses the row fields it fills.
		initView();
		setUpView();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mSendGoodsLayout = findViewById(R.id.layout_woyaofahuo);
		mFindCarLayout = findViewById(R.id.layout_woyaozhaoche);
		mMyOrderLayout = findViewById(R.id.layout_wodedingdan);
		mLogisticsLayout = findViewById(R.id.layout_wuliuchaxun);
	}

	private void setUpView() {
		mTopbarView.setCenterText("我的物流");
		mTopbarView.setLeftView(true, true);
		mSendGoodsLayout.setOnClickListener(this);
		mFindCarLayout.setOnClickListener(this);
		mMyOrderLayout.setOnClickListener(this);
		mLogisticsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids with no matching case are ignored.
		switch (v.getId()) {
		case R.id.layout_woyaofahuo:
			// When checkUserAuth returns false, no screen is started from this row.
			if (AccountManager.checkUserAuth(this)) {
				startActivity(new Intent(this, SendGoodsEcActivity.class));
			}
			break;
		case R.id.layout_woyaozhaoche:
			if (AccountManager.checkUserAuth(this)) {
				startActivity(new Intent(this, FindCarActivity.class));
			}
			break;
		case R.id.layout_wodedingdan:
			// The order and tracking screens use checkLogin rather than checkUserAuth, so they are
			// gated by a different check than the first two rows.
			if (AccountManager.checkLogin(this)) {
				startActivity(new Intent(this, MyOrderShipperActivity.class));
			}
			break;
		case R.id.layout_wuliuchaxun:
			if (AccountManager.checkLogin(this)) {
				startActivity(new Intent(this, MyOrderTailAfterActivity.class));
			}
			break;
		}
	}

}
