/*
 * Shows the outcome of a payment from the values on the starting Intent, then leaves through the
 * top bar. onCreate inflates the layout and calls init, which runs initView, initData and
 * initListener in that order. initData fills the views that initView looked up, and the click
 * listener reads contextForward, which initData stores. KEY_RESULT decides which of the two panels
 * is made visible. A tap on the top bar finishes the screen; for the two order-list FORWARD values
 * it first opens OrderManagerActivity on a fixed order type and tab.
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
import com.pridavel.app.ui.OrderManagerActivity;
import com.pridavel.app.view.TopbarView;

public class PayResultActivity extends BaseActivity implements IViewFramework {

	private TopbarView topBar;

	private LinearLayout layoutSuccess;// 支付成功展示信息的界面
	private LinearLayout layoutFailure;// 支付失败展示信息的界面

	/**
	 * Extra keys that a caller puts on the starting Intent; initData reads each one with
	 * getStringExtra.
	 */
	public static final String KEY_RESULT = "KEY_RESULT";// 支付的结果
	public static final String KEY_MONEY = "KEY_MONEY";// 支付的金额
	public static final String KEY_PAY_WAY = "KEY_PAY_WAY";// 支付方式
	public static final String KEY_ORDER_ID = "KEY_ORDER_ID";// 支付的订单
	public static final String KEY_PAY_TIME = "KEY_PAY_TIME";// 支付的时间

	/**
	 * Matched with equals against the KEY_RESULT extra, so matching is exact and case-sensitive. A
	 * missing result matches neither value, and then neither panel's visibility is changed.
	 */
	public static final String VALUE_SUCCESS = "SUCCESS";// 支付成功
	public static final String VALUE_FAILURE = "FAILURE";// 支付失败
	public static final String KEY_FAILURE_REASON = "KEY_FAILURE_REASON";// 失败支付的原因

	/**
	 * The listener branches only on the two order-list values below; FORWARD_USER_MAIN or any
	 * other value leads straight to finish.
	 */
	public static final String FORWARD_KEY = "FORWARD_KEY";// 上下文的key
	public static final String FORWARD_USER_MAIN = "FORWARD_USER_MAIN";
	public static final String FORWARD_EC_ORDER_LIST = "FORWARD_EC_ORDER_LIST";// 跳转到信息部的订单管理
	public static final String FORWARD_CART_ORDER_LIST = "FORWARD_CART_ORDER_LIST";// 跳转到货主的订单管理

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
		setContentView(R.layout.activity_pay_result);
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
		// Only the panel that matches the result is set visible; the other keeps the visibility it
		// has in the layout.
		if (VALUE_SUCCESS.equals(result)) {// 支付成功
			layoutSuccess.setVisibility(View.VISIBLE);
			String money = fromIntent.getStringExtra(KEY_MONEY);// 支付的金额
			String payWay = fromIntent.getStringExtra(KEY_PAY_WAY);// 支付的方式
			String orderId = fromIntent.getStringExtra(KEY_ORDER_ID);// 支付的订单id
			String payTime = fromIntent.getStringExtra(KEY_PAY_TIME);// 支付的时间

			tvPayMoney.setText(money);
			tvPayWay.setText(payWay);
			tvPayOrderId.setText(orderId);
			tvPayTime.setText(payTime);

		} else if (VALUE_FAILURE.equals(result)) {// 支付失败
			layoutFailure.setVisibility(View.VISIBLE);
			String payFailureReason = fromIntent.getStringExtra(KEY_FAILURE_REASON);// 支付失败的原因

			tvPayFailureReason.setText(payFailureReason);
		}

		// Read outside both result branches, so the exit route works on either panel and also when
		// KEY_RESULT is absent.
		contextForward = getIntent().getStringExtra(FORWARD_KEY);// 上下文
	}

	@Override
	public void initListener() {
		// Registered on the top bar view looked up in initView; every path through onClick ends in
		// finish.
		topBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (FORWARD_EC_ORDER_LIST.equals(contextForward)) {
					// 跳转到信息部订单管理
					Intent intent = new Intent(PayResultActivity.this,
							OrderManagerActivity.class);
					// The extra names are literal strings here, so they must match the names
					// OrderManagerActivity reads.
					intent.putExtra("EXTRA_ORDER_TYPE",
							OrderManagerActivity.ORDER_TYPE_CAIGOU);
					intent.putExtra("EXTRA_TAB_TAG",
							"TAB_DS_WAIT_SEND");
					startActivity(intent);
				} else if (FORWARD_CART_ORDER_LIST.equals(contextForward)) {
					// 跳转到货主订单管理
					Intent intent = new Intent(PayResultActivity.this,
							OrderManagerActivity.class);
					intent.putExtra("EXTRA_ORDER_TYPE",
							OrderManagerActivity.ORDER_TYPE_HUOZHU);
					intent.putExtra("EXTRA_TAB_TAG",
							"TAB_WL_INPROGRESS");
					startActivity(intent);
				}
				// Also runs after startActivity in the order-list cases, so this screen is removed
				// and back does not return to it.
				finish();
			}
		});
	}

}
