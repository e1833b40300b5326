/*
 * Wallet screen that shows the available balance and routes to the recharge, withdraw, income
 * statement, payment management and coupon screens. Each onResume re-fetches the account detail
 * and works out whether a payment password is set, first from a cached preference and otherwise
 * from the server. The fetched AccountDetail is kept in data so the withdraw button can pass the
 * balance on, and the password flag is forwarded to payment management.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.AccountDetailEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CheckPayPwdEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.wxapi.RechangeActivity;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView mTopbarView;
	private Button mRechangeButton, mWithdrawButton;
	private View mShouzhimingxiLayout, mPayManageLayout, mConponLayout;
	private TextView mBalanceText;
	/**
	 * Null until the first successful account request; the withdraw action refuses to open while
	 * it is null.
	 */
	private AccountDetailEntity.AccountDetail data;
	private TextView tv_modify_password;
	/**
	 * Mirrors the password label and is handed to PayManageActivity; it stays false until a status
	 * is resolved.
	 */
	private boolean isHavePasswd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		initView();
		setUpView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		getAccountDetail();
		initModifyPassword();
	}

	private void initModifyPassword() {
		// A cached "1" means set and "0" means not set; the default "-1" means never checked and
		// triggers a server call.
		String isSetPassword = SharedPreferencesHelper.getString("isHavePasswd",
						"-1");
		if ("1".equals(isSetPassword)) {
			isSetPassword();
		} else if ("0".equals(isSetPassword)) {
			isNoSetPassword();
		} else if ("-1".equals(isSetPassword)) {
			RequestService.getInstance().checkPayPwd(this,
					CheckPayPwdEntity.class,new HttpRequest.RequestListener() {
						@Override
						public void onSuccess(int requestCode, BaseEntity resultData) {
							if (resultData.isOk()) {
								CheckPayPwdEntity data = (CheckPayPwdEntity) resultData;
								String isSet = data.getData().getIsset();
								if ("1".equals(isSet)) {
									isSetPassword();
								} else if ("0".equals(isSet)) {
									isNoSetPassword();
								}
								// The server answer is cached only after a successful response, so
								// later resumes skip the request.
								SharedPreferencesHelper.setString("isHavePasswd",
										isSet);
							}
						}

						// A failed check leaves the label and flag untouched, and the cache stays
						// unset so the next resume asks again.
						@Override
						public void onFailed(int requestCode, Exception error,
								String msg) {

						}
					});
		}

	}

	public void isSetPassword() {
		tv_modify_password.setText("修改支付密码");
		isHavePasswd = true;
	}

	public void isNoSetPassword() {
		tv_modify_password.setText("设置支付密码");
		isHavePasswd = false;
	}

	private void getAccountDetail() {
		RequestService.getInstance().getAccountDetail(this,
				AccountDetailEntity.class,new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							AccountDetailEntity data = (AccountDetailEntity) resultData;
							updateUi(data);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	protected void updateUi(AccountDetailEntity data) {

		this.data = data.getData();
		// Shows the yuan sign followed by the server's freetotal value exactly as returned.
		mBalanceText.setText("￥" + this.data.getFreetotal());
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mRechangeButton = (Button) findViewById(R.id.button_rechange);
		mWithdrawButton = (Button) findViewById(R.id.button_withdraw);
		mShouzhimingxiLayout = findViewById(R.id.layout_shouzhimingxi);
		mPayManageLayout = findViewById(R.id.layout_zhifuguanli);
		tv_modify_password = (TextView) findViewById(R.id.tv_modify_password);
		mConponLayout = findViewById(R.id.layout_youhuiquan);
		mBalanceText = (TextView) findViewById(R.id.textview_balance);
	}

	private void setUpView() {
		mTopbarView.setCenterText("我的钱包");
		mTopbarView.setLeftView(true, true);
		mRechangeButton.setOnClickListener(this);
		mWithdrawButton.setOnClickListener(this);
		mShouzhimingxiLayout.setOnClickListener(this);
		mPayManageLayout.setOnClickListener(this);
		mConponLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_rechange:
			Intent rechange = new Intent(this, RechangeActivity.class);
			startActivity(rechange);
			break;
		case R.id.button_withdraw:
			// Withdrawal needs the loaded balance; without it a network-check toast is shown
			// instead.
			if (data != null) {
				Intent withdraw = new Intent(this, WithdrawActivity.class);
				withdraw.putExtra("freetotal", data.getFreetotal());
				startActivity(withdraw);
			} else {
				showToast(R.string.please_check_network);
			}
			break;
		case R.id.layout_shouzhimingxi:
			Intent shouzhimingxi = new Intent(this,
					IncomeStatementActivity.class);
			startActivity(shouzhimingxi);
			break;
		case R.id.layout_zhifuguanli:
			Intent payguanli = new Intent(this, PayManageActivity.class);
			// Passes the resolved password flag, which is still false while the status is unknown.
			payguanli.putExtra("isHavePasswd", isHavePasswd);
			startActivity(payguanli);
			break;
		case R.id.layout_youhuiquan:
			Intent youhuiquan = new Intent(this, MyCouponActivity.class);
			startActivity(youhuiquan);
			break;
		default:
			break;
		}
	}
}
