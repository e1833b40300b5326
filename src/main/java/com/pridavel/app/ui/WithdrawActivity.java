/*
 * Collects and checks a withdrawal request, then submits it. onCreate reads the withdrawable total
 * and whether an ID card number is already stored, binds the views, and fetches the supported
 * withdrawal ways into supportWayList. The user picks a way in the dialog from selectCardType and
 * requests an SMS code, which starts a 60-second countdown run by mHandler. "Next" copies the form
 * into fields, validates them and calls checkPayPwd. If a payment password is set, withdraw sends
 * those fields. On success it saves the display values for WithDrawEndingActivity, opens that page
 * and closes this one.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.WithdrawWayAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CheckPayPwdEntity;
import com.pridavel.app.entity.SupportWithdrawWay;
import com.pridavel.app.entity.SupportWithdrawWayEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

import java.util.List;

/** 提现页面 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView mTopbarView;
	/** 可提现金额文本 */
	private TextView mLeftMoneyText;
	/** 金额布局 */
	private View mMoneyLayout;
	/** 持卡人布局 */
	private View mCardNameLayout;
	/** 卡号布局 */
	private View mCardNumberLayout;
	/** 卡类型布局 */
	private View mCardTypeLayout;
	/** 身份证号码 */
	private View mNumLayout;
	/** 金额输入框 */
	private EditText mMoneyEidt;
	/** 持卡人输入框 */
	private EditText mCardNameEidt;
	/** 卡号输入框 */
	private EditText mCardNumberEidt;
	/** 身份证输入框 */
	private EditText mNumEidt;
	/** 验证码输入框 */
	private EditText mAuthcodeNum;
	/** 选择的卡类型文本 */
	private TextView mCardTypeText;
	/** 获取验证码按钮 */
	private Button mAuthcodeButton;
	/** 下一步 */
	private Button mNextButton;
	/** 选择卡类型弹窗 */
	private AlertDialog cardTypeDialog;

	/** 验证码短信倒计时时间 */
	private static final int DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME = 60;
	/** 距离可重新发送验证码的剩余秒数 */
	private int mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;

	// 是否有身份证号码
	private boolean isHaveNum;

	// 初始化
	private String freetotal;

	// 提交
	private String id;
	private String account;
	private String cardNum;
	private String realname;
	private String money;
	private String authcode;

	/** 倒计时更新 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mUpdateCount--;
				if (mUpdateCount > 0) {
					mAuthcodeButton.setText(String.format("重新发送(%d)",
							mUpdateCount));
					// Each tick posts the next one a second later. Starting from 60, the button
					// shows 59 down to 1, and after 60 seconds it reads "重新发送" again.
					sendMessageDelayed(obtainMessage(0), 1000);
					mAuthcodeButton.setEnabled(!true);
				} else {
					mAuthcodeButton.setText("重新发送");
					// The reset means the next successful send counts down from 60 again, not from
					// 0.
					mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;
					mAuthcodeButton.setEnabled(!false);
				}
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		initData();
		initView();
		setUpView();
		// This request only fills supportWayList. Until it succeeds, selectCardType shows the
		// "none supported" toast instead of the dialog.
		getSupportWithdraw();
	}

	/**
	 * isHaveNum is true only when a non-empty card number is stored. It hides the ID number row in
	 * setUpView and skips the ID check in onClick.
	 */
	private void initData() {
		freetotal = getIntent().getStringExtra("freetotal");
		String num = SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.USER_CARD_NUM, "");
		if (!TextUtils.isEmpty(num)) {
			isHaveNum = true;
		} else {
			isHaveNum = false;
		}
	}

	/** 获取提现方式 */
	private void getSupportWithdraw() {
		RequestService.getInstance().supportWithdraw(this,
				SupportWithdrawWayEntity.class, new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							SupportWithdrawWayEntity entity = (SupportWithdrawWayEntity) resultData;
							supportWayList = entity.getData().getList();
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
					}
				});

	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mLeftMoneyText = (TextView) findViewById(R.id.textview_left_money);
		mMoneyLayout = findViewById(R.id.layout_money);
		mCardNameLayout = findViewById(R.id.layout_card_name);
		mCardNumberLayout = findViewById(R.id.layout_card_number);
		mCardTypeLayout = findViewById(R.id.layout_card_type);
		mNumLayout = findViewById(R.id.layout_num);
		mMoneyEidt = (EditText) findViewById(R.id.edittext_money);
		mCardNameEidt = (EditText) findViewById(R.id.edittext_card_name);
		mCardNumberEidt = (EditText) findViewById(R.id.edittext_card_number);
		mCardTypeText = (TextView) findViewById(R.id.textview_card_type);
		mNumEidt = (EditText) findViewById(R.id.textview_num);
		mAuthcodeNum = (EditText) findViewById(R.id.edittext_authcode);
		mAuthcodeButton = (Button) findViewById(R.id.button_authcode);
		mNextButton = (Button) findViewById(R.id.button_next);
	}

	private void setUpView() {
		mTopbarView.setCenterText("提现");
		mTopbarView.setLeftView(true, true);
		// freetotal comes from the intent extra "freetotal"; onClick also uses it as the upper
		// bound for the amount.
		mLeftMoneyText.setText("可提现金额:￥" + freetotal);
		if (isHaveNum) {
			mNumLayout.setVisibility(View.GONE);
		}
		mCardTypeLayout.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mAuthcodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_card_type:
			selectCardType();
			break;
		case R.id.button_next:
			// The trimmed inputs go into fields rather than locals because withdraw reads them
			// later, after the asynchronous password check returns.
			money = mMoneyEidt.getText().toString().trim();
			realname = mCardNameEidt.getText().toString().trim();
			account = mCardNumberEidt.getText().toString().trim();
			// The withdrawal way is checked first, so a missing selection is reported before any
			// empty text field.
			if (selectWithdrawWay == null) {
				showToast("请选择提现方式");
				return;
			} else {
				id = selectWithdrawWay.getId();
			}
			cardNum = mNumEidt.getText().toString().trim();
			authcode = mAuthcodeNum.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				showToast("请输入提现金额");
				return;
			}
			if (TextUtils.isEmpty(realname)) {
				showToast("请输入持卡人");
				return;
			}
			if (TextUtils.isEmpty(account)) {
				showToast("请输入卡号");
				return;
			}
			// Input that cannot be parsed, such as "12a", gets the same prompt as an empty amount.
			double moneyValue;
			try {
				moneyValue = Double.parseDouble(money);
			} catch (NumberFormatException e) {
				showToast("请输入提现金额");
				return;
			}
			// Amount bounds: 10 passes and 9.99 is rejected; 50000 passes and 50000.01 is
			// rejected. Last, the amount may not exceed freetotal, so 100 against "80" is
			// rejected.
			if (moneyValue < 10) {
				showToast("提现金额应大于10元");
				return;
			}
			if (Double.parseDouble(money) > 50000) {
				showToast("单笔提现金额不能超过5万");
				return;
			}
			if (Double.parseDouble(money) > Double.parseDouble(freetotal)) {
				showToast("可提现金额不足");
				return;
			}
			// The ID number is required only when none is stored; otherwise the hidden field's
			// text is still sent as cardNum.
			if (!isHaveNum) {
				if (TextUtils.isEmpty(cardNum)) {
					showToast("请输入身份证号码");
					return;
				}
			}
			if (TextUtils.isEmpty(authcode)) {
				showToast("请输入验证码");
				return;
			}
			// All checks have passed. checkPayPwd is asynchronous and leads to withdraw only
			// through showPwdDialog.
			checkPayPwd();
			break;
		case R.id.button_authcode:
			getAuthcode();
			break;
		default:
			break;
		}
	}

	private void showPwdDialog(CheckPayPwdEntity entity) {
		// "1" means a payment password is set, so the request goes straight out. Otherwise a
		// dialog offers to open PayManageActivity, and the form stays as filled.
		if ("1".equals(entity.getData().getIsset())) {
			withdraw();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("未设置支付密码,请先设置支付密码");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(WithdrawActivity.this,
							PayManageActivity.class);
					startActivity(intent);
				}
			});
			builder.create().show();
		}

	}

	/** 检查支付密码 */
	private void checkPayPwd() {
		startLoadingDialog();
		RequestService.getInstance().checkPayPwd(this,
				CheckPayPwdEntity.class, new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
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
	 * selectWithdrawWay stays null until the user picks an item in the dialog, and onClick refuses
	 * to submit while it is null.
	 */
	protected SupportWithdrawWay selectWithdrawWay;
	protected List<SupportWithdrawWay> supportWayList;

	/** 选择卡类型弹窗 */
	protected void selectCardType() {
		boolean hasSupportWay = supportWayList != null
				&& !supportWayList.isEmpty();

		if (!hasSupportWay) {
			showToast("暂无支持的支付方式");
			return;
		}
		// If the dialog is already visible, return so a second tap does not stack another copy.
		if (cardTypeDialog != null && cardTypeDialog.isShowing()) {
			return;
		}

		// The dialog is built once and reused; its adapter wraps supportWayList as it is at that
		// moment.
		if (cardTypeDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			WithdrawWayAdapter<SupportWithdrawWay> adapter = new WithdrawWayAdapter<SupportWithdrawWay>(
					this, supportWayList, !true);

			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row's position, used directly as an index into the same
					// list the adapter shows.
					selectWithdrawWay = supportWayList.get(which);
					mCardTypeText.setText(selectWithdrawWay.getTitle());
				}
			});
			cardTypeDialog = builder.create();
			cardTypeDialog.setTitle("选择卡类型");
		}

		cardTypeDialog.show();
	}

	/** 提现 */
	private void withdraw() {
		startLoadingDialog();
		RequestService.getInstance().withdraw(this, id, account, realname,
				cardNum, money, authcode, BaseEntity.class, new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("提现申请提交成功");

							// 存储银行卡
							SharedPreferencesHelper.setString(
									SharedPreferencesHelper.Field.SHOW_BANK_NAME,
									selectWithdrawWay.getTitle());
							SharedPreferencesHelper.setString(
									SharedPreferencesHelper.Field.SHOW_BANK_ACCOUNT,
									account);
							SharedPreferencesHelper.setString(
									SharedPreferencesHelper.Field.SHOW_BANK_MONEY,
									money);
							SharedPreferencesHelper.setString(
									SharedPreferencesHelper.Field.SHOW_BANK_ACCOUNT_NAME,
									realname);

							Intent intent = new Intent(getApplicationContext(),
									WithDrawEndingActivity.class);
							startActivity(intent);
							// finish() closes the form, so going back from the result page does
							// not return to the submitted request.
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

	/** 发送支付短信验证码 */
	private void getAuthcode() {
		startLoadingDialog();
		RequestService.getInstance().sendPaySms(this, BaseEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					// The button is disabled before the countdown starts. removeMessages(0) clears
					// any earlier chain so two chains never decrement the count at once.
					mAuthcodeButton.setEnabled(!true);
					mHandler.removeMessages(0);
					mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 1000);
					showToast("验证码已发送");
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

	@Override
	public void onDestroy() {
		// Pending countdown ticks are dropped so the handler no longer updates the button after
		// the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
