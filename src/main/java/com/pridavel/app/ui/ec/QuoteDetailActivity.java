/*
 * Shows one supplier quote for a purchase order and lets the buyer either cancel the order or
 * choose this supplier. The quote id and order id arrive in the intent. The screen first shows a
 * bare TopbarView; 200 ms later a Handler runnable inflates the real layout, binds the views and
 * requests the quote detail. The loaded QuoteDetail is kept in data and decides whether the select
 * button appears. Choosing the supplier goes through a confirmation dialog and a select request,
 * then hands off to PayEcActivity with the order's total; cancelling uses a separate dialog and
 * finishes on success.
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
import com.pridavel.app.entity.QuoteDetail;
import com.pridavel.app.entity.QuoteDetailEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

public class QuoteDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TopbarView mTopbarView;

	private TextView mPriceText, mSupplyNameText, mContactNameText,
			mContactPhoneText;

	private Button mNextButton;

	/**
	 * Handler that owns the delayed setup runnable; onDestroy clears it so the setup cannot run
	 * after the activity is gone.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A temporary content view, replaced by the real layout when the delayed runnable runs.
		setContentView(new TopbarView(this));
		
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// All view lookups depend on this layout, so initView must come after
				// setContentView, and reqeustData must come after setUpView so that updateUi finds
				// bound views.
				setContentView(R.layout.activity_quote_detail);
				initData();
				initView();
				setUpView();
				reqeustData();
			}
		}, 200);

	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, including the delayed setup if
		// it has not fired yet.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Quote id, sent by QuoteListActivity under "id"; used together with orderid for the detail
	 * and select requests.
	 */
	private String id;
	/**
	 * Purchase order id, used for the detail, cancel and select requests and for the payment
	 * hand-off.
	 */
	private String orderid;

	protected void initData() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		orderid = intent.getStringExtra("orderid");
	}

	// 数据
	protected void reqeustData() {
		startLoadingDialog();

		RequestService.getInstance().getQuoDetail(this, id, orderid,
				QuoteDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							QuoteDetailEntity entity = (QuoteDetailEntity) resultData;
							updateUi(entity);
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

	/**
	 * Null until the detail request succeeds; toOrderDetail reads its total.
	 */
	private QuoteDetail data;

	protected void updateUi(QuoteDetailEntity entity) {
		data = entity.getData();

		mPriceText.setText( "￥" + data.getPrice() + "元");
		mSupplyNameText.setText( "供应商名称：" + data.getSuppliers());
		mContactNameText.setText( "联系人：" + data.getRealname());
		mContactPhoneText.setText( "联系电话：" + data.getPhone());
		
		
		// Status "0" is the only value that reveals the select button; any other status, null
		// included, keeps it hidden.
		if ("0".equals(data.getStatus())){
			mNextButton.setVisibility(View.VISIBLE);
		}else{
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
		mTopbarView.setCenterText("报价详情");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("取消订单");
		mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});

		mNextButton.setOnClickListener(this);
		// The button stays hidden until updateUi has set data, so the select path cannot start
		// before data exists.
		mNextButton.setVisibility(View.GONE);
	}

	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认取消订单?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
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

	protected void cancelQuote() {
		startLoadingDialog();
		// Cancels the whole purchase order by orderid, not just this quote.
		RequestService.getInstance().cancelPurchaseOrder(this, orderid,
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("取消订单成功");
							finish();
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

	@Override
	public void onClick(View v) {
		// The activity itself is the button's listener, so the view id picks the action; only
		// button_next has one.
		switch (v.getId()) {
		case R.id.button_next:
			showConfimDialog();
			break;
		default:
			break;
		}
	}

	private void showConfimDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认选择此供货商?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectSupplier();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	protected void selectSupplier() {
		startLoadingDialog();
		RequestService.getInstance().selectQuote(this, id, orderid,
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("选择供应商成功");
							
							// Navigation happens only after the server accepts the selection; on
							// failure the user stays on this screen.
							toOrderDetail();
							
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

	protected void toOrderDetail() {
		Intent intent = new Intent(this, PayEcActivity.class);
		intent.putExtra("orderid", orderid);
		// The total string is parsed to a double for the payment screen, so "120.50" becomes
		// 120.5.
		intent.putExtra("totalPrice", Double.parseDouble(data.getTotal()));
		intent.putExtra("action", "1");
		startActivity(intent);
		// Finishing removes this screen, so pressing back from payment does not return to an
		// already selected quote.
		finish();
	}
}
