/*
 * Pays for an order whose id and total come in the launching intent, by account balance, Alipay or
 * WeChat Pay. onCreate reads the intent, binds views, fetches the account balance and registers
 * the WeChat API. currentPayWay is changed through the chooser dialog and decides both which
 * widgets changeView shows and which path the next button takes. Balance payment first asks the
 * server whether a pay password is set, then submits the MD5 of the typed password. The two wallet
 * paths first ask the server for an order record, keep it in aliPayResult or weixinResult, and
 * build and sign the wallet request from it; Alipay reports back through mHandler, while WeChat
 * hands off to WXPayEntryActivity and this screen closes.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.PayResult;
import com.alipay.sdk.SignUtils;
import com.alipay.sdk.app.PayTask;
import com.pridavel.app.R;
import com.pridavel.app.entity.AccountDetailEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CheckPayPwdEntity;
import com.pridavel.app.entity.PayResultEneity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.PayManageActivity;
import com.pridavel.app.ui.pay.PayResultActivity;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.wxapi.Constants;
import com.pridavel.app.wxapi.MD5;
import com.pridavel.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayEcActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Default for action; initData replaces it with the intent's "action" extra, which is passed
	 * unchanged to every ecOrderPay call.
	 */
	public static final String PAY_ACTION_SUPPLY = "1";

	/**
	 * Message codes told apart in mHandler: the pay result from aliPay's thread versus the message
	 * from the check thread.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * The pay ways are numbered 1 to 3 so selectPayWay can map a chooser index straight to one
	 * with which + 1; their order must match selectItems.
	 */
	private static final int PAY_WEIXIN = 1;
	private static final int PAY_ALIPAY = 2;
	private static final int PAY_AMOUNT = 3;

	private TopbarView mTopbarView;
	private TextView mOrderMoneyText;
	private TextView mLeftText;
	private EditText mPwdText;
	private Button mNextButton;
	private View mSelectWayLayout;
	private View mPwdLayout;

	private String orderId;
	private double money;
	private String action = PAY_ACTION_SUPPLY;

	/**
	 * Static, so it lives for the whole process across activity instances; payByAmount records
	 * each order id paid by balance here and refuses to pay it again.
	 */
	private static final Map<String, String> paySuccessOrders = new HashMap<String, String>();

	/**
	 * Chooser labels, indexed by pay way minus one: index 0 is PAY_WEIXIN and index 2 is
	 * PAY_AMOUNT, which payByAmount also reads as the pay-way label for the result screen.
	 */
	public static final String[] selectItems = { "微信", "支付宝", "账户余额" };
	private AlertDialog paySelectDialog;
	/**
	 * Balance is preselected, so changeView shows the password field until another way is chosen.
	 */
	private int currentPayWay = PAY_AMOUNT;

	/**
	 * Null until getAccountDetail succeeds; changeView checks for that.
	 */
	private AccountDetailEntity.AccountDetail data;

	/**
	 * Server order record for Alipay; payByAlipay sets it before aliPay runs, and getOrderInfo,
	 * getOutTradeNo and the success branch of mHandler read it.
	 */
	protected PayResultEneity aliPayResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_ec);
		// initData and initView must run before setUpView, which formats money and sets listeners
		// on the found views; the balance request goes out only once changeView can reach its
		// views.
		initData();
		initView();
		setUpView();

		getAccountDetail();

		initWx();
	}

	/**
	 * Fetches the account record; on success updateUi refreshes the balance label, otherwise a
	 * toast shows the server message or a network hint. Both callbacks dismiss the loading dialog
	 * started here.
	 */
	private void getAccountDetail() {
		startLoadingDialog();
		RequestService.getInstance().getAccountDetail(this,
				AccountDetailEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							AccountDetailEntity entity = (AccountDetailEntity) resultData;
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

	protected void updateUi(AccountDetailEntity entity) {
		data = entity.getData();
		changeView();
	}

	private void initData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");
		// Falls back to 0 when the extra is missing; the order id is also saved in shared
		// preferences under TO_PAY_ORDER_ID.
		money = intent.getDoubleExtra("totalPrice", 0);
		action = intent.getStringExtra("action");
		SharedPreferencesHelper
				.setString(SharedPreferencesHelper.Field.TO_PAY_ORDER_ID, orderId);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);

		mOrderMoneyText = (TextView) findViewById(R.id.textview_money);
		mLeftText = (TextView) findViewById(R.id.textview_left);
		mPwdText = (EditText) findViewById(R.id.edittext_input_pwd);
		mNextButton = (Button) findViewById(R.id.button_next);

		mSelectWayLayout = findViewById(R.id.layout_select_payway);
		mPwdLayout = findViewById(R.id.layout_pwd);
	}

	private void setUpView() {
		mTopbarView.setCenterText("订单支付");
		mTopbarView.setLeftView(true, true);
		mOrderMoneyText.setText("￥" + NumberUtil.formatMoney(money, 1) + "元");

		mSelectWayLayout.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
	}

	/**
	 * Redraws the pay-way label for currentPayWay; the password field is shown only for balance
	 * payment. Called on each chooser selection and again when the account record arrives.
	 */
	protected void changeView() {
		switch (currentPayWay) {
		case PAY_WEIXIN:
			mLeftText.setText("微信支付");
			mPwdLayout.setVisibility(View.GONE);
			break;

		case PAY_ALIPAY:
			mLeftText.setText("支付宝支付");
			mPwdLayout.setVisibility(View.GONE);
			break;

		case PAY_AMOUNT:
			// The first draw can happen before the account record arrives, so the balance amount
			// is left out while data is null.
			if (data == null)
				mLeftText.setText("账户余额：");
			else
				mLeftText.setText("账户余额：" + data.getFreetotal());
			mPwdLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_select_payway:
			selectPayWay();
			break;

		case R.id.button_next:
			// Logs an analytics event on every press, before the pay path runs and whether or not
			// it succeeds.
			MobclickAgent.onEvent(this, "click_pay");
			switch (currentPayWay) {
			case PAY_WEIXIN:
				payByWeixin();
				break;

			case PAY_ALIPAY:
				payByAlipay();
				break;

			case PAY_AMOUNT:
				checkPayPwd();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Pays at once when the server reports isset equal to "1"; any other value shows an alert
	 * whose confirm button opens PayManageActivity, and the payment is not retried from here
	 * afterwards.
	 */
	private void showPwdDialog(CheckPayPwdEntity entity) {
		if ("1".equals(entity.getData().getIsset())) {
			payByAmount();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("未设置支付密码,请先设置支付密码");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(PayEcActivity.this,
							PayManageActivity.class);
					startActivity(intent);
				}
			});
			builder.create().show();
		}
	}

	/**
	 * First step of balance payment: asks the server about the pay password and passes a
	 * successful reply to showPwdDialog.
	 */
	private void checkPayPwd() {
		startLoadingDialog();
		RequestService.getInstance().checkPayPwd(this,
				CheckPayPwdEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							CheckPayPwdEntity entity = (CheckPayPwdEntity) resultData;
							showPwdDialog(entity);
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
	 * Checks run in order: empty, a length other than six after trimming, then an order already in
	 * paySuccessOrders. Only if all pass is the request sent with the password's MD5 and the total
	 * as text, e.g. 12.5 becomes "12.5".
	 */
	private void payByAmount() {
		final String pwd = mPwdText.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			showToast("请输入支付密码");
		} else if (pwd.length() != 6) {
			showToast("请输入合格的支付密码");
		} else if (paySuccessOrders.containsKey(orderId)) {
			showToast("已成功支付，请不要重复支付。");
		} else {
			startLoadingDialog();
			RequestService.getInstance().ecOrderPay(this, action, orderId, "",
					StringHelper.toMD5(pwd), money + "",
					PayResultEneity.class, new HttpRequest.RequestListener() {

						@Override
						public void onSuccess(int requestCode,
								BaseEntity resultData) {
							dismissLoadingDialog();
							// A server refusal still opens PayResultActivity, with the server
							// message as KEY_FAILURE_REASON, and closes this screen; only a
							// network failure leaves the form open with a toast.
							if (resultData.isOk()) {
								// Recorded before leaving, so a later instance for the same order
								// is refused by the check above.
								paySuccessOrders.put(orderId, "true");
								PayResultEneity re = (PayResultEneity) resultData;
								Intent successIntent = new Intent(
										PayEcActivity.this,
										PayResultActivity.class);
								successIntent.putExtra("FORWARD_KEY",
										"FORWARD_EC_ORDER_LIST");
								successIntent.putExtra("KEY_RESULT",
										"SUCCESS");
								successIntent.putExtra(
										"KEY_MONEY", re.getData()
												.getMoney() + "元");
								successIntent.putExtra(
										"KEY_PAY_WAY",
										PayEcActivity.selectItems[PAY_AMOUNT - 1]);
								successIntent.putExtra(
										"KEY_ORDER_ID", re.getData()
												.getOrderid());
								successIntent.putExtra(
										"KEY_PAY_TIME", re.getData()
												.getPaytime());
								startActivity(successIntent);
								finish();
							} else {
								Intent failureIntent = new Intent(
										PayEcActivity.this,
										PayResultActivity.class);
								failureIntent.putExtra(
										"KEY_RESULT",
										"FAILURE");
								failureIntent.putExtra(
										"KEY_FAILURE_REASON",
										resultData.getMsg());
								startActivity(failureIntent);
								finish();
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

	/**
	 * Builds the chooser only once and ignores taps while it is showing; picking item which sets
	 * currentPayWay to which + 1, e.g. the second item (which 1) selects PAY_ALIPAY.
	 */
	protected void selectPayWay() {
		if (paySelectDialog != null && paySelectDialog.isShowing()) {
			return;
		}
		if (paySelectDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(selectItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					currentPayWay = which + 1;
					changeView();
				}
			});
			paySelectDialog = builder.create();
			paySelectDialog.setTitle("选择支付方式");
		}
		paySelectDialog.show();
	}

	@SuppressWarnings("unused")
	private void toOrderDetail() {
		Intent intent = new Intent(this, PurchaseOrderDetailActivity.class);
		intent.putExtra("orderid", orderId);
		startActivity(intent);
		finish();
	}

	/**
	 * Asks the server for an Alipay order record with an empty password and amount "0"; on success
	 * stores it in aliPayResult and starts aliPay, which needs that field set.
	 */
	private void payByAlipay() {
		startLoadingDialog();
		RequestService.getInstance().ecOrderPay(this, action, orderId,
				"alipay", "", "0", PayResultEneity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							aliPayResult = (PayResultEneity) resultData;
							aliPay();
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
	 * Checks that the WeChat app is installed and supports the pay API before contacting the
	 * server; each failing check only shows a toast.
	 */
	private void payByWeixin() {
		if (!msgApi.isWXAppInstalled()) {
			showToast("没有安装微信");
		} else if (!msgApi.isWXAppSupportAPI()) {
			showToast("当前版本不支持支付功能");
		} else {
			startLoadingDialog();
			RequestService.getInstance().ecOrderPay(this, action, orderId,
					"weixin", "", "0", PayResultEneity.class,
					new HttpRequest.RequestListener() {

						@Override
						public void onSuccess(int requestCode,
								BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								// Must be set before genPayReq, which reads its prepay id.
								weixinResult = (PayResultEneity) resultData;
								// The pay way tag, server record and order id go to
								// WXPayEntryActivity's static setters before the request is sent,
								// and this screen finishes right after sending without waiting for
								// a result.
								WXPayEntryActivity
										.setCurrentPayWay("PAY_ORDER_EC");
								WXPayEntryActivity
										.setCurrentPayEntity(weixinResult);
								WXPayEntryActivity.setoride(orderId);
								genPayReq();
								msgApi.sendReq(req);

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

	/**
	 * Builds the signed Alipay order string and runs the payment. The body shows the server
	 * amount, while total_fee is this screen's money from the intent; the URL-encoded signature
	 * and sign type are appended, giving orderInfo&sign="..."&sign_type="RSA".
	 */
	public void aliPay() {
		String orderInfo = getOrderInfo("田贸e通", "田贸e通 "
				+ aliPayResult.getData().getMoney() + "元", money + "");

		String sign = sign(orderInfo);
		// Java always supports UTF-8, so the catch only logs; if it ran, sign would stay
		// unencoded.
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay returns only when the wallet flow ends, so it runs on a new thread and its
		// result string is posted to mHandler rather than used here.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayEcActivity.this);
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created on the main thread with the default constructor, so messages from the pay and check
	 * threads are handled on the main thread, where starting activities and showing toasts happen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult resultObj = new PayResult((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();

				// Status "9000" is success; "8000" gives a pending-confirmation message and any
				// other status a failure message, but both still open the failure result screen
				// and finish.
				if (TextUtils.equals(resultStatus, "9000")) {
					PayResult.parseResult(resultObj.getResult());

					Intent successIntent = new Intent(PayEcActivity.this,
							PayResultActivity.class);
					successIntent.putExtra("FORWARD_KEY",
							"FORWARD_EC_ORDER_LIST");
					successIntent.putExtra("KEY_RESULT",
							"SUCCESS");
					successIntent.putExtra("KEY_MONEY",
							aliPayResult.getData().getMoney() + "元");
					successIntent.putExtra("KEY_PAY_WAY", "支付宝");
					successIntent.putExtra("KEY_ORDER_ID",
							aliPayResult.getData().getOrderid());
					successIntent.putExtra("KEY_PAY_TIME",
							aliPayResult.getData().getPaytime());
					startActivity(successIntent);
					finish();
				} else {
					String result;
					if (TextUtils.equals(resultStatus, "8000")) {
						result = "支付结果确认中";
					} else {
						result = "支付失败";
					}
					Intent successIntent = new Intent(PayEcActivity.this,
							PayResultActivity.class);
					successIntent.putExtra("KEY_RESULT",
							"FAILURE");
					successIntent.putExtra("KEY_FAILURE_REASON",
							result);
					startActivity(successIntent);
					finish();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				ToastUtil.toast("检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Joins key="value" pairs with &. The trade number and notify URL come from aliPayResult, so
	 * it must be set first; subject, body and price are inserted as given.
	 */
	public String getOrderInfo(String subject, String body, String price) {
		String orderInfo = "partner=\"YOUR_ALIPAY_PARTNER_ID\"";
		orderInfo += "&seller_id=\"seller@shop.example\"";

		orderInfo += "&out_trade_no=\"" + getOutTradeNo() + "\"";

		orderInfo += "&subject=\"" + subject + "\"";

		orderInfo += "&body=\"" + body + "\"";

		orderInfo += "&total_fee=\"" + price + "\"";

		orderInfo += "&notify_url=\""
				+ aliPayResult.getData().getAlipay().getNotifyurl() + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"30m\"";

		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * RSA-signs the order string through SignUtils with the RSA_PRIVATE constant from Constants.
	 */
	public String sign(String content) {
		return SignUtils.sign(content, Constants.RSA_PRIVATE);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * The out_trade_no is the server's pay order id, not orderId.
	 */
	public String getOutTradeNo() {
		return aliPayResult.getData().getPayorderid();
	}

	/**
	 * Constructs a PayTask on a new thread and posts SDK_CHECK_FLAG; mHandler then shows a toast
	 * with the message's obj.
	 */
	public void check(View v) {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				new PayTask(PayEcActivity.this);

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	//
	// 微信支付
	//

	protected PayResultEneity weixinResult;

	/**
	 * Created in initWx during onCreate and filled anew by each genPayReq.
	 */
	PayReq req;
	StringBuffer sb;

	/**
	 * Created during field initialisation with this activity as context, so it exists before
	 * onCreate; initWx registers the app id on it.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private void initWx() {
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * Fills req from the server's prepay id, a fresh nonce and a timestamp, then signs the six
	 * fields. The list is built in ascending name order and genAppSign keeps list order, so any
	 * new field must go in its sorted place.
	 */
	private void genPayReq() {
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID";
		req.prepayId = weixinResult.getData().getWeixin().getPrepayid();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		sb.append("sign\n" + req.sign + "\n\n");

		Log.e("paylog", signParams.toString());
	}

	@Deprecated
	private void sendPayReq() {
		msgApi.sendReq(req);
	}

	/**
	 * MD5 of a random integer from 0 to 9999 written in decimal, e.g. 42 hashes the text "42".
	 */
	private String genNonceStr() {
		return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000))
				.getBytes());
	}

	/**
	 * Unix time in whole seconds, e.g. 12345678 ms gives 12345.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Appends name=value& for each pair in list order, then key= and the API key, and returns the
	 * uppercase MD5 of appid=A&noncestr=N&package=P&partnerid=Q&prepayid=R&timestamp=T&key=K. The
	 * local sb shadows the field; this.sb gets a copy of the signed string.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");

		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("paylog", appSign);
		return appSign;
	}
}
