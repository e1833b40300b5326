/*
 * Lets a logged-in user get an SMS verification code and pass it to PayPwdSetActivity in its type
 * 3 mode, where a new payment password is chosen. The phone field is filled from LoginManager and
 * locked. The code button starts a one-second countdown through the handler once the send
 * succeeds, and the next button checks both fields and opens the next screen for a result. A
 * RESULT_OK from that screen closes this one too, and onDestroy clears any countdown messages
 * still queued.
 */
package com.pridavel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.manager.LoginManager;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.utils.AppUtils;

public class PayPwdForgotActivity extends BaseActivity implements
		View.OnClickListener {

	private TopbarView topbar;
	private EditText phoneEdit, authCodeEdit;
	Button authCodeButton;
	private Button nextButton;
	private CheckBox agreementCheckBox;
	private TextView agreementText;

	protected boolean waiting = false;

	/**
	 * Only picks the title text in setupViews; it is false when the extra is absent, and the rest
	 * of the flow is the same either way.
	 */
	private boolean isSetNewPwd = false;

	/**
	 * Seconds left before the code button is enabled again; only the handler reads and changes it.
	 */
	int countdown = 60;

	/**
	 * Created with no looper argument while the activity is built on the main thread, so its
	 * button updates run on the UI thread.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Each message 0 shows the current count, decrements it and posts the next one a second
			// later, e.g. the first shows "60秒" and leaves 59; at 0 the button is restored and the
			// count reset to 60 for the next request.
			case 0:
				if (countdown > 0) {
					authCodeButton.setEnabled(false);
					authCodeButton.setText(countdown-- + "秒");
					sendEmptyMessageDelayed(0, 1000);
				} else {
					authCodeButton.setText("获取验证码");
					authCodeButton.setEnabled(true);
					countdown = 60;
				}
				break;
			}
		}
	};

	private void readIntentExtras() {
		Intent intent = getIntent();
		isSetNewPwd = intent.getBooleanExtra("isSetNewPwd", false);
	}

	private void initViews() {
		topbar = (TopbarView) findViewById(R.id.topbar);

		phoneEdit = (EditText) findViewById(R.id.edittext_phone);
		authCodeEdit = (EditText) findViewById(R.id.edittext_authcode);

		authCodeButton = (Button) findViewById(R.id.button_authcode);
		nextButton = (Button) findViewById(R.id.button_next);

		agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
		agreementText = (TextView) findViewById(R.id.textview_agreement);

	}

	private void setupViews() {
		if (isSetNewPwd) {
			topbar.setCenterText("设置支付密码");
		} else {
			topbar.setCenterText("忘记支付密码");
		}
		topbar.setLeftView(true, true);
		// The number comes from the stored user and the field cannot be edited, so the checks in
		// requestAuthCode and onClick validate this stored number, not typed input.
		phoneEdit.setText(LoginManager.getUser().getMobile());
		phoneEdit.setEnabled(false);
		authCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		nextButton.setText("提交");
		agreementCheckBox.setVisibility(View.GONE);
		agreementText.setVisibility(View.GONE);
	}

	/**
	 * The number is only checked locally and is not passed to sendPayPwdAuthCode; the countdown
	 * starts only when the response passes isSuccess.
	 */
	private void requestAuthCode() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !AppUtils.isMobileNumber(phone)) {
			showToast("请输入合格的手机号");
			return;
		}
		showLoading();
		ApiClient.getInstance().sendPayPwdAuthCode(this, BaseEntity.class,
				new ApiClient.VolleyCallback<BaseEntity>() {
					@Override
					public void onVolleyResponse(BaseEntity obj) {
						if (isSuccess(obj)) {
							handler.sendEmptyMessage(0);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open, so the user can try again after backing
		// out of PayPwdSetActivity.
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next: {
			String phone = phoneEdit.getText().toString().trim();
			String authCode = authCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone) || !AppUtils.isMobileNumber(phone)) {
				showToast("请输入合格的手机号");
				break;
			}
			if (TextUtils.isEmpty(authCode)) {
				showToast("请输入您收到的验证码");
				break;
			}
			// Only the code is forwarded; in type 3 PayPwdSetActivity sends it to resetPayPwd
			// together with the new password.
			Intent intent = new Intent(this, PayPwdSetActivity.class);
			intent.putExtra("type", 3); // forgot password
			intent.putExtra("code", authCode);
			startActivityForResult(intent, 0);
			break;
		}
		case R.id.button_authcode:
			requestAuthCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Reuses the login layout, which is why setupViews hides the agreement views and relabels
		// the next button; readIntentExtras and initViews must run before setupViews, which reads
		// isSetNewPwd and the views.
		setContentView(R.layout.activity_login);
		readIntentExtras();
		initViews();
		setupViews();
	}

	@Override
	public void onDestroy() {
		// Dropping queued messages stops the countdown from touching the button after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
