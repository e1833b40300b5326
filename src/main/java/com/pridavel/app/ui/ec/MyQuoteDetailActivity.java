/*
 * Shows the signed-in user's quote on one order and lets the user withdraw it. onCreate first
 * shows a bare top bar and, 200 ms later, inflates the real layout and runs initData, initView,
 * setUpView and reqeustData in that order. reqeustData fetches the quote, and updateUi fills the
 * texts and reveals the withdraw button only for status "0". A tap on that button opens a confirm
 * dialog, and confirming calls cancelQuote, which closes the screen once the server accepts.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.MyQuoteDetailEntity;
import com.pridavel.app.entity.QuoteDetail;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

public class MyQuoteDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TopbarView mTopbarView;
	private Button mNextButton;
	private TextView mPriceText;
	private TextView mSupplyNameText;
	private TextView mContactNameText;
	private TextView mContactPhoneText;
	/**
	 * Read from the "orderid" extra; it is null if the extra is missing and is sent as it is in
	 * both requests.
	 */
	private String orderid;
	/**
	 * Taken from preferences, falling back to an empty string when no user id is stored.
	 */
	private String supplyuserid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TopbarView(this));
		// Until the delayed block runs, only a placeholder top bar is shown. The order inside it
		// matters: the layout must be inflated before initView looks up views, and reqeustData
		// sends the ids that initData sets.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setContentView(R.layout.activity_quote_detail);
				initData();
				initView();
				setUpView();
				reqeustData();
			}
		}, 200);
	}

	protected void initData() {
		Intent intent = getIntent();
		supplyuserid = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_ID, "");
		orderid = intent.getStringExtra("orderid");
	}

	protected void reqeustData() {
		// Both callbacks dismiss the loading dialog, so it never stays up after either outcome.
		startLoadingDialog();
		RequestService.getInstance().getMyQuoteDetail(this, supplyuserid,
				orderid, MyQuoteDetailEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							updateUi((MyQuoteDetailEntity) resultData);
						} else {
							// When the server does not accept the request, its message is shown
							// and the fields stay blank with the button hidden.
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						// A failed fetch only closes the dialog and shows no message, unlike the
						// failure path in cancelQuote.
						dismissLoadingDialog();
					}
				});
	}

	protected void updateUi(MyQuoteDetailEntity resultData) {
		// Quote data and its inner object are dereferenced without a null check, so an ok response
		// lacking them would throw.
		QuoteDetail data = resultData.getData().getQuotedata();
		// For example, a price of 120 is rendered as ￥120元.
		mPriceText.setText("￥" + data.getPrice() + "元");
		mSupplyNameText.setText("供应商名称：" + data.getSuppliers());
		mContactNameText.setText("联系人：" + data.getRealname());
		mContactPhoneText.setText("联系电话：" + data.getPhone());
		// Only the exact string "0" shows the button; any other status, including null, hides it.
		if ("0".equals(data.getStatus())) {
			mNextButton.setVisibility(View.VISIBLE);
		} else {
			mNextButton.setVisibility(View.GONE);
		}
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mNextButton = (Button) findViewById(R.id.button_next);
		mPriceText = (TextView) findViewById(R.id.textview_price);
		mSupplyNameText = (TextView) findViewById(R.id.textview_supply_name);
		mContactNameText = (TextView) findViewById(R.id.textview_contact_name);
		mContactPhoneText = (TextView) findViewById(R.id.textview_contact_phone);
	}

	private void setUpView() {
		mTopbarView.setCenterText("我的报价");
		mTopbarView.setLeftView(true, true);
		mNextButton.setText("退出报价");
		mNextButton.setOnClickListener(this);
		// The button stays hidden until updateUi sees status "0", so it cannot be tapped before
		// the quote has loaded.
		mNextButton.setVisibility(View.GONE);
	}

	/**
	 * The cancel request carries only orderid, not the user id.
	 */
	protected void cancelQuote() {
		startLoadingDialog();
		RequestService.getInstance().cancelSupplyOrder(this, orderid,
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("退出报价成功");
							// On success the screen closes, so the stale quote is not left on
							// display.
							finish();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						// On a network failure the please_check_network string is shown and the
						// screen stays open.
						showToast(R.string.please_check_network);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next:
			// A tap does not cancel at once; it goes through the confirm dialog first.
			showConfimDialog();
			break;
		}
	}

	private void showConfimDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出报价?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button leads to cancelQuote; the negative listener is empty,
				// so that button just closes the dialog.
				cancelQuote();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();

	}
}
