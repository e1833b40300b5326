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

	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";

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
		if (!WXAPIFactory.createWXAPI(this, APP_ID).isWXAppInstalled()) {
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
							WXPayEntryActivity.setCurrentPayWay(WXPayEntryActivity.PAY_ORDER_SHIPPER);
							WXPayEntryActivity.setCurrentPayEntity(result);
							String nonce = MD5.getMessageDigest(String.valueOf(System.nanoTime()).getBytes());
							String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
							String prepayid = result.getData().getWeixin().getPrepayid();
							String sign = MD5.getMessageDigest(("appid=" + APP_ID + "&noncestr=" + nonce
									+ "&package=Sign=WXPay&partnerid=" + PARTNER_ID + "&prepayid=" + prepayid
									+ "&timestamp=" + timestamp + "&key=YOUR_WX_API_KEY").getBytes()).toUpperCase();
							PayUtils.wxpay(PayActivity.this, sign, APP_ID, PARTNER_ID, prepayid, nonce, timestamp, orderid);
							finish();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}
}
