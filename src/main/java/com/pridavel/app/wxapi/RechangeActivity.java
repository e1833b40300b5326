/*
 * Tops up the wallet through WeChat. The entered amount is checked, WeChat's presence is checked,
 * and a recharge order is posted with pay way "weixinapp". On success the result is registered
 * with WXPayEntryActivity as PAY_RECHAEGE, and the prepay id and the server-made order id go to
 * PayUtils.wxpay.
 */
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
		// Empty input stops here before parseDouble runs. Inputs such as "0" or "-5" fail the > 0
		// test and show the same prompt.
		if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
			showToast("请输入充值金额");
			return;
		}
		if (!WXAPIFactory.createWXAPI(this, PayUtils.WX_APP_ID).isWXAppInstalled()) {
			showToast("没有安装微信");
			return;
		}
		startLoadingDialog();
		// The amount is sent as the trimmed text the user typed, for example "12.50", not as the
		// parsed double.
		RequestService.getInstance().rechange(this, money, "weixinapp", PayResultEneity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PayResultEneity result = (PayResultEneity) resultData;
							WXPayEntryActivity.setCurrentPayWay(WXPayEntryActivity.PAY_RECHAEGE);
							WXPayEntryActivity.setCurrentPayEntity(result);
							// Unlike the freight payment, the order id comes from the server's
							// reply, because no order exists until the recharge request makes one.
							PayUtils.wxpay(RechangeActivity.this, result.getData().getWeixin().getPrepayid(), result.getData().getOrderid());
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
