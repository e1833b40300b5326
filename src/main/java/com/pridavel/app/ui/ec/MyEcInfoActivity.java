/*
 * Shows a menu of six tappable rows that each open another screen. onCreate inflates the layout,
 * initView looks up the rows and setUpView sets the title and registers this activity as their
 * single click listener. onClick picks the target screen by the tapped view's id. The first three
 * rows are gated by AccountManager.checkUserAuth, while the three record rows open with no account
 * check.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

public class MyEcInfoActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView mTopbarView;
	private View mWantBuyLayout;
	private View mWantSellLayout;
	private View mReleaseInfoLayout;
	private View mSellRecordLayout;
	private View mBuyRecordLayout;
	private View mBusinessRecordLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ec_info);
		// initView must run before setUpView, because setUpView dereferences the fields initView
		// fills; swapping them would throw a NullPointerException.
		initView();
		setUpView();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mWantBuyLayout = findViewById(R.id.layout_iwant_buy);
		mWantSellLayout = findViewById(R.id.layout_iwant_sell);
		mReleaseInfoLayout = findViewById(R.id.layout_fabushangji);
		mSellRecordLayout = findViewById(R.id.layout_gonghuojilu);
		mBuyRecordLayout = findViewById(R.id.layout_caigoujilu);
		mBusinessRecordLayout = findViewById(R.id.layout_business_history);

	}

	private void setUpView() {
		mTopbarView.setCenterText("我的信息");
		mTopbarView.setLeftView(true, true);
		// All six rows share this one listener, and onClick tells them apart by view id.
		mWantBuyLayout.setOnClickListener(this);
		mWantSellLayout.setOnClickListener(this);
		mReleaseInfoLayout.setOnClickListener(this);
		mSellRecordLayout.setOnClickListener(this);
		mBuyRecordLayout.setOnClickListener(this);
		mBusinessRecordLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A view id with no matching case falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.layout_iwant_buy:
			// The screen opens only when checkUserAuth returns true; when it returns false,
			// nothing is started here.
			if (AccountManager.checkUserAuth(this)) {
				startActivity(new Intent(this, BuysGoodsActivity.class));
			}
			break;
		case R.id.layout_iwant_sell:
			if (AccountManager.checkUserAuth(this)) {
				startActivity(new Intent(this, SellsGoodsActivity.class));
			}
			break;
		case R.id.layout_fabushangji:
			if (AccountManager.checkUserAuth(this)) {
				startActivity(new Intent(this, ReleaseOpportunityActivity.class));
			}
			break;
		// The supply, purchase and business record screens open with no account check.
		case R.id.layout_gonghuojilu:
			startActivity(new Intent(this, SupplyRecordActivity.class));
			break;
		case R.id.layout_caigoujilu:
			startActivity(new Intent(this, PurchaseRecordActivity.class));
			break;
		case R.id.layout_business_history:
			startActivity(new Intent(this, BusinessRecordActivity.class));
			break;
		}
	}

}
