/*
 * Shows one purchase request fetched by the id passed in the launching intent, and lets the buyer
 * view its quotes or cancel the order. onCreate reads the id, binds and configures the views, then
 * starts the detail request. The request's callback fills the text views and stores the loaded
 * PurchaseDetail in data. Both the quote button and cancellation read the order id from data, so
 * they act only after a successful load. Cancellation goes through a confirmation dialog and
 * finishes the activity once the server accepts it.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.constant.AppConfig;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.entity.PurchaseDetailEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.view.TopbarView;

/**
 * 采购记录的详情
 * 
 */
public class PurchaseRecordDetailActivity extends BaseActivity {

	private TopbarView mTopbarView;

	private TextView mProductText, mStandardText, mPriceText, mCountText,
			mAddressText, mContactNameText, mPhoneText, mTimeText,
			mYaoqiuText;

	private Button mNextButton;

	/**
	 * Request id taken from the intent extra "id"; initData sets it before requestData sends it.
	 */
	private String id;
	
	/**
	 * Null until the detail request succeeds; the click handlers check it before reading the order
	 * id.
	 */
	private PurchaseDetail data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_record_detail);
		// Order matters: initData must run before requestData uses id, and initView must run
		// before setUpView touches the views.
		initData();
		initView();
		setUpView();
		requestData();
	}

	private void requestData() {
		startLoadingDialog();

		RequestService.getInstance().getPurchaseDetail(this, id,
				PurchaseDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// A reply that arrives but reports a failure shows the server's message;
						// only an ok reply reaches updataUi.
						if (resultData.isOk()) {
							PurchaseDetailEntity entity = (PurchaseDetailEntity) resultData;
							updataUi(entity);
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

	protected void updataUi(PurchaseDetailEntity entity) {
		data = entity.getData();
		String title;
		// The category name is appended only when present, so title "Apples" with category "Fruit"
		// gives "Apples / Fruit"; otherwise the title stands alone.
		if (!StringUtil.isEmpty(data.getCatname())){
			title = data.getTitle() + " / " + data.getCatname();
		}else{
			title = data.getTitle();
		}
		
		mProductText.setText( "购买产品：" + title);
		mStandardText.setText( "规格：" + data.getProductnot());
		mPriceText.setText( "购买价格：" + data.getPrice() + "元/" + data.getUnit());
		mCountText.setText( "购买数量：" + data.getNum() + data.getUnit());
		// The area full name looked up from the city id is joined straight onto the street
		// address, with no separator.
		mAddressText.setText( "收货地址：" + AreaUtil.getAreaFullname(data.getCityid()) + data.getAddress());
		mContactNameText.setText( "联系人：" + data.getRealname());
		// The phone shown comes from AppConfig.getPhone, which takes both the mobile number and
		// the record's key.
		mPhoneText.setText( "联系电话：" + AppConfig.getPhone(data.getMobile(), data.getKey()));
		mTimeText.setText( "购买时间：" + data.getStart() + " - " + data.getEnd());
		mYaoqiuText.setText( "购买要求：" + data.getContent());
		mNextButton.setText("已有" + data.getQuotenum() + "人参与报价>>");
		// The quote button is enabled only when the quote count is positive: "3" enables it, while
		// "0" disables it so QuoteListActivity is not opened for an order with no quotes.
		if (Integer.parseInt(data.getQuotenum()) <= 0 ){
			mNextButton.setEnabled(false);
		}else{
			mNextButton.setEnabled(true);
		}

	}

	private void initData() {
		id = getIntent().getStringExtra("id");
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);

		mProductText = (TextView) this.findViewById(R.id.textview_product);
		mStandardText = (TextView) this.findViewById(R.id.textview_guige);
		mPriceText = (TextView) this.findViewById(R.id.textview_price);
		mCountText = (TextView) this.findViewById(R.id.textview_count);
		mAddressText = (TextView) this.findViewById(R.id.textview_address);
		mContactNameText = (TextView) this.findViewById(R.id.textview_contact_name);
		mPhoneText = (TextView) this.findViewById(R.id.textview_phone);
		mTimeText = (TextView) this.findViewById(R.id.textview_time);
		mYaoqiuText = (TextView) this.findViewById(R.id.textview_yaoqiu);
		mNextButton = (Button) this.findViewById(R.id.button_next);

	}

	private void setUpView() {
		mTopbarView.setCenterText("采购详情");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("取消订单");
		mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});

		// The price line is hidden here, even though updataUi still writes its text.
		mPriceText.setVisibility(View.GONE);
		mNextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data != null){
					Intent intent = new Intent(PurchaseRecordDetailActivity.this, QuoteListActivity.class);
					// The order id is sent under the key "id", which QuoteListActivity reads as
					// its order id.
					intent.putExtra("id", data.getOrderid());
					startActivity(intent);
				}
			}
		});

	}

	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认取消订单?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button sends the cancel request; the negative one just closes
				// the dialog.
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

	/**
	 * Takes the order id from data, so it does nothing until a detail load has succeeded.
	 */
	protected void cancelQuote() {
		if (data == null) {
			return;
		}
		startLoadingDialog();

		RequestService.getInstance().cancelPurchaseOrder(this,
				data.getOrderid(), BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("取消订单成功");
							// Finishing returns to the previous screen once the order is
							// cancelled.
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
}
