/*
 * Shows the outcome of a recharge, using the same extra keys and view ids as the payment result
 * screen but its own layout. onCreate calls init, which runs initView, initData and initListener
 * in that order. This means the views exist before data fills them, and contextForward is set
 * before any tap. KEY_RESULT selects the success or failure panel. On success, the amount, order
 * id and time fall back to an empty string when absent. A tap on the top bar finishes the screen.
 */
package com.pridavel.app.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

public class RechargeResultActivity extends BaseActivity implements IViewFramework {

	private TopbarView topBar;

	private LinearLayout layoutSuccess;// 支付成功展示信息的界面
	private LinearLayout layoutFailure;// 支付失败展示信息的界面

	/**
	 * These keys and values hold the same strings as PayResultActivity's constants, so a caller
	 * can fill either screen with the same extras.
	 */
	public static final String KEY_RESULT = "KEY_RESULT";// 支付的结果
	public static final String KEY_MONEY = "KEY_MONEY";// 支付的金额
	public static final String KEY_PAY_WAY = "KEY_PAY_WAY";// 支付方式
	public static final String KEY_ORDER_ID = "KEY_ORDER_ID";// 支付的订单
	public static final String KEY_PAY_TIME = "KEY_PAY_TIME";// 支付的时间

	public static final String VALUE_SUCCESS = "SUCCESS";// 支付成功
	public static final String VALUE_FAILURE = "FAILURE";// 支付失败
	public static final String KEY_FAILURE_REASON = "KEY_FAILURE_REASON";// 失败支付的原因

	/**
	 * Stored from the Intent in initData and compared in the top bar listener.
	 */
	public static final String FORWARD_KEY = "FORWARD_KEY";// 上下文的key
	public static final String FORWARD_USER_MAIN = "FORWARD_USER_MAIN";

	private TextView tvPayMoney;
	private TextView tvPayWay;
	private TextView tvPayOrderId;
	private TextView tvPayTime;
	private TextView tvPayFailureReason;// 支付失败原因
	/**
	 * 上下文
	 */
	private String contextForward;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_result);
		init();
	}

	@Override
	public void init() {
		initView();
		initData();
		initListener();

	}

	@Override
	public void initView() {

		topBar = (TopbarView) findViewById(R.id.topbar);
		topBar.setCenterText("交易详情");

		topBar.setRightImage(R.drawable.icon_close_trade_ad);// 右上角叉子

		layoutSuccess = (LinearLayout) findViewById(R.id.pay_success);
		layoutFailure = (LinearLayout) findViewById(R.id.pay_failure);

		tvPayMoney = (TextView) findViewById(R.id.pay_money);
		tvPayWay = (TextView) findViewById(R.id.pay_way);
		tvPayOrderId = (TextView) findViewById(R.id.pay_order_id);
		tvPayTime = (TextView) findViewById(R.id.payTime);
		tvPayFailureReason = (TextView) findViewById(R.id.pay_failure_reason);

	}

	@Override
	public void initData() {
		Intent fromIntent = getIntent();

		String result = fromIntent.getStringExtra(KEY_RESULT);
		// Exact, case-sensitive match; a missing or different result leaves both panels as the
		// layout sets them.
		if (VALUE_SUCCESS.equals(result)) {// 支付成功
			layoutSuccess.setVisibility(View.VISIBLE);
			String money = fromIntent.getStringExtra(KEY_MONEY);// 支付的金额
			String payWay = fromIntent.getStringExtra(KEY_PAY_WAY);// 支付的方式
			String orderId = fromIntent.getStringExtra(KEY_ORDER_ID);// 支付的订单id
			String payTime = fromIntent.getStringExtra(KEY_PAY_TIME);// 支付的时间

			// Null extras become an empty string for the amount, order id and time; payWay and the
			// failure reason are passed through as received.
			tvPayMoney.setText(money == null ? "" : money);
			tvPayWay.setText(payWay);
			tvPayOrderId.setText(orderId == null ? "" : orderId);
			tvPayTime.setText(payTime == null ? "" : payTime);

		} else if (VALUE_FAILURE.equals(result)) {// 支付失败
			layoutFailure.setVisibility(View.VISIBLE);
			String payFailureReason = fromIntent.getStringExtra(KEY_FAILURE_REASON);// 支付失败的原因

			tvPayFailureReason.setText(payFailureReason);
		}

		// Read outside both result branches, so it is set whatever the result is.
		contextForward = getIntent().getStringExtra(FORWARD_KEY);// 上下文
	}

	@Override
	public void initListener() {
		topBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (FORWARD_USER_MAIN.equals(contextForward)) {
				}
				// Every tap reaches this call, so the screen closes whatever contextForward holds.
				finish();
			}
		});
	}

}
