/*
 * Pays a freight order through WeChat. onCreate reads the order fields from the launching Intent
 * and shows the total. The button checks that WeChat is installed, then posts the order with pay
 * way "weixinapp". On success it stores the pay way and the server result through
 * WXPayEntryActivity's static setters, passes the prepay id to PayUtils.wxpay and closes this
 * screen.
 */
package com.pridavel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PayResultEneity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.PayUtils;
import com.pridavel.app.view.TopbarView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 货运订单微信支付：PayOrderActivity 确认后的支付页，/pay/index 下单后交给微信，结果回到 WXPayEntryActivity
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * All of these arrive as Intent string extras and are sent back unchanged in the request. Any
	 * extra that is missing stays null.
	 */
	private String orderid, totalPrice, couponid, origincontact, originphone, bxprice, bxnum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		totalPrice = intent.getStringExtra("totalPrice");
		couponid = intent.getStringExtra("couponid");
		origincontact = intent.getStringExtra("origincontact");
		originphone = intent.getStringExtra("originphone");
		bxprice = intent.getStringExtra("bxprice");
		bxnum = intent.getStringExtra("bxnum");

		TopbarView topbar = (TopbarView) findViewById(R.id.topbar);
		topbar.setCenterText("订单支付");
		topbar.setLeftView(true, true);
		((TextView) findViewById(R.id.textview_money)).setText("￥" + totalPrice + "元");
		findViewById(R.id.button_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This check runs before any request, so no server order is made when WeChat is absent.
		if (!WXAPIFactory.createWXAPI(this, PayUtils.WX_APP_ID).isWXAppInstalled()) {
			showToast("没有安装微信");
			return;
		}
		startLoadingDialog();
		RequestService.getInstance().payOrderByBalance(this, orderid, "weixinapp", "", totalPrice, couponid,
				origincontact, originphone, bxprice, bxnum, PayResultEneity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PayResultEneity result = (PayResultEneity) resultData;
							// The pay way and the entity are stored before wxpay, so both are in
							// place when the payment result reaches WXPayEntryActivity.
							WXPayEntryActivity.setCurrentPayWay(WXPayEntryActivity.PAY_ORDER_SHIPPER);
							WXPayEntryActivity.setCurrentPayEntity(result);
							PayUtils.wxpay(PayActivity.this, result.getData().getWeixin().getPrepayid(), orderid);
							// This screen closes as soon as WeChat is handed the payment, and the
							// result is dealt with in WXPayEntryActivity.
							finish();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						// Any transport failure shows the generic network message rather than msg.
						showToast(R.string.please_check_network);
					}
				});
	}
}
