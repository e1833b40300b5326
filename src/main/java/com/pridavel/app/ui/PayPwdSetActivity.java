/*
 * Collects a six-character payment password and, depending on the type extra, either chains to
 * another instance of itself or calls the server. Type 1, the default, starts a type 2 instance
 * with the first entry as oldPwd. Type 2 sends both entries, encrypted by AppUtils.encryptPwd, to
 * setPayPwd. Type 3 sends the verification code and the encrypted new password to resetPayPwd. A
 * successful call sets RESULT_OK and finishes, and each caller finishes on RESULT_OK, so the
 * stacked screens close together.
 */
package com.pridavel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.ui.view.PasswordInputView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.utils.AppUtils;

public class PayPwdSetActivity extends BaseActivity {

	private TopbarView topbar;
	private PasswordInputView pwdInput;
	private Button nextButton;
	private TextView hintText;

	private int type = 1; // 1:first input, 2: input again, 3: forgot password
	private String oldPwd, code; // oldPwd used for type:2; code used for
									// type:3.

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Any other value makes submitPassword do nothing; oldPwd and code stay null unless their
		// type matches.
		type = intent.getIntExtra("type", 1);
		if (type == 2) {
			oldPwd = intent.getStringExtra("oldPwd");
		} else if (type == 3) {
			code = intent.getStringExtra("code");
		}
	}

	private void initViews() {
		topbar = (TopbarView) findViewById(R.id.topbar);
		nextButton = (Button) findViewById(R.id.button_next);
		hintText = (TextView) findViewById(R.id.textview_hint);
		pwdInput = (PasswordInputView) findViewById(R.id.edittext_input_pwd);
	}

	private void setupViews() {
		topbar.setCenterText("输入支付密码");
		topbar.setLeftView(true, true);
		// Type 1 keeps the layout's own hint text.
		switch (type) {
		case 2:
			hintText.setText("请输入新支付密码");
			break;
		case 3:
			hintText.setText("请输入新支付密码");
			break;
		default:
			break;
		}
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPassword();
			}
		});
	}

	protected void submitPassword() {
		switch (type) {
		case 1: {
			String pwd = pwdInput.getText().toString().trim();
			// The length is counted after trimming, so "12345" or "1234567" is rejected and
			// exactly six characters pass.
			if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
				showToast("请输入合格的支付密码");
				break;
			}
			// This type 1 screen stays underneath; when the type 2 screen returns RESULT_OK,
			// onActivityResult finishes this one as well.
			Intent intent = new Intent(this, PayPwdSetActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("oldPwd", pwd);
			startActivityForResult(intent, 0);
			break;
		}
		case 2: {
			String pwd = pwdInput.getText().toString().trim();
			if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
				showToast("请输入合格的支付密码");
				break;
			}
			showLoading();
			// oldPwd holds the first entry from the type 1 screen, and pwd holds this second
			// entry.
			ApiClient.getInstance().setPayPwd(this, AppUtils.encryptPwd(oldPwd),
					AppUtils.encryptPwd(pwd), BaseEntity.class,
					new ApiClient.VolleyCallback<BaseEntity>() {
						@Override
						public void onVolleyResponse(BaseEntity obj) {
							if (isSuccess(obj)) {
								setResult(Activity.RESULT_OK);
								finish();
							}
						}
					});
			break;
		}
		case 3: {
			String pwd = pwdInput.getText().toString().trim();
			if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
				showToast("请输入合格的支付密码");
				break;
			}
			showLoading();
			ApiClient.getInstance().resetPayPwd(this, code,
					AppUtils.encryptPwd(pwd), BaseEntity.class,
					new ApiClient.VolleyCallback<BaseEntity>() {
						@Override
						public void onVolleyResponse(BaseEntity obj) {
							if (isSuccess(obj)) {
								setResult(Activity.RESULT_OK);
								finish();
							}
						}
					});
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This passes success back down the chain, so the type 1 screen closes once the
		// confirmation screen reports it.
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_input_pay_pwd);
		// The type must be read before setupViews, which picks the hint from it.
		readIntentExtras();
		initViews();
		setupViews();
	}
}
