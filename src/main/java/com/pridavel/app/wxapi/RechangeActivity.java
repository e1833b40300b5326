package com.pridavel.app.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 钱包充值：/pay/recharge 下单后交给微信支付，结果回到 WXPayEntryActivity（支付方式 PAY_RECHAEGE）
 */
public class RechangeActivity extends BaseActivity implements View.OnClickListener {

	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";

	private EditText mMoneyEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechange);
		TopbarView topbar = (TopbarView) findViewById(R.id.topbar);
		topbar.setCenterText("充值");
		topbar.setLeftView(true, true);
		mMoneyEdit = (EditText) findViewById(R.id.edittext_money);
		findViewById(R.id.button_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String money = mMoneyEdit.getText().toString().trim();
		if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
			showToast("请输入充值金额");
			return;
		}
		if (!WXAPIFactory.createWXAPI(this, APP_ID).isWXAppInstalled()) {
			showToast("没有安装微信");
			return;
		}
		startLoadingDialog();
		RequestService.getInstance().rechange(this, money, "weixinapp", PayResultEneity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PayResultEneity result = (PayResultEneity) resultData;
							WXPayEntryActivity.setCurrentPayWay(WXPayEntryActivity.PAY_RECHAEGE);
							WXPayEntryActivity.setCurrentPayEntity(result);
							String nonce = MD5.getMessageDigest(String.valueOf(System.nanoTime()).getBytes());
							String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
							String prepayid = result.getData().getWeixin().getPrepayid();
							String sign = MD5.getMessageDigest(("appid=" + APP_ID + "&noncestr=" + nonce
									+ "&package=Sign=WXPay&partnerid=" + PARTNER_ID + "&prepayid=" + prepayid
									+ "&timestamp=" + timestamp + "&key=YOUR_WX_API_KEY").getBytes()).toUpperCase();
							PayUtils.wxpay(RechangeActivity.this, sign, APP_ID, PARTNER_ID, prepayid, nonce, timestamp,
									result.getData().getOrderid());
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
