/*
 * Sets or changes the payment password. The user requests an SMS code, enters a six-character
 * password and the code, and commit sends both to the server. getAuthcode asks for the SMS and, on
 * success, starts a once-per-second Handler countdown that keeps the resend button disabled.
 * onDestroy removes pending messages so no tick runs after the screen is gone. The isHavePasswd
 * extra only picks the title and success text, since both cases send the same request.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.TopbarView;

/**
 * 支付设置管理界面
 */
public class PayManageActivity extends BaseActivity implements View.OnClickListener {
    private TopbarView mTopbarView;
    private EditText edittext_input_pwd;
    private Button button_authcode;
    private EditText edittext_authcode;
    private Button button_next;
    private boolean isHavePasswd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);
        // Only changes wording; the request is the same either way.
        isHavePasswd = getIntent().getBooleanExtra("isHavePasswd", false);

        initView();
        setUpView();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        this.mTopbarView = (TopbarView) findViewById(R.id.topbar);
        this.edittext_input_pwd = (EditText) findViewById(R.id.edittext_input_pwd);
        this.button_authcode = (Button) findViewById(R.id.button_authcode);
        this.edittext_authcode = (EditText) findViewById(R.id.edittext_authcode);
        this.button_next = (Button) findViewById(R.id.button_next);

    }

    private void setUpView() {
        if (isHavePasswd) {
            this.mTopbarView.setCenterText("修改支付密码");
        } else {
            this.mTopbarView.setCenterText("设置支付密码");

        }
        this.mTopbarView.setLeftView(true, true);
        this.button_authcode.setOnClickListener(this);
        this.button_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                commit();
                break;
            case R.id.button_authcode:
                getAuthcode();
                break;
        }
    }

    /**
     * 提交修改支付密码
     */
    private void commit() {
        String pwd = this.edittext_input_pwd.getText().toString().trim();
        // The trimmed password must be exactly six characters, and its content is not checked. The
        // SMS code is checked only after this passes.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
            showToast("请输入合格的支付密码");
            return;
        }
        String authcode = this.edittext_authcode.getText().toString().trim();
        if (TextUtils.isEmpty(authcode)) {
            showToast("请输入验证码");
        } else {
            startLoadingDialog();
            // The password is sent only as its MD5 hash, together with the SMS code.
            RequestService.getInstance().forgotPwd(this, authcode, StringHelper.toMD5(pwd),
                    BaseEntity.class, new HttpRequest.RequestListener() {

                        @Override
                        public void onSuccess(int requestCode, BaseEntity resultData) {
                            dismissLoadingDialog();
                            if (resultData.isOk()) {
                                if (isHavePasswd) {
                                    showToast("支付密码修改成功");
                                } else {
                                    showToast("支付密码设置成功");
                                }
                                // Records in shared preferences that a payment password now
                                // exists.
                                SharedPreferencesHelper.setString("isHavePasswd", "1");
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
                    }

            );
        }
    }

    /**
     * 验证码发送限制
     */
    private static final int DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME = 60;
    /**
     * Seconds left before resending is allowed; reset to 60 when the countdown ends so the next
     * send starts fresh.
     */
    private int mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;

    private void getAuthcode() {
        startLoadingDialog();
        RequestService.getInstance().sendPaySms(this, BaseEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    button_authcode.setEnabled(false);
                    // Removing any queued tick first keeps two countdowns from running at once if
                    // a code is requested again.
                    mHandler.removeMessages(0);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 1 * 1000);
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

    /**
     * Each tick decrements the count and reschedules itself one second later. Starting from 60,
     * the button shows 59 after the first second and stays disabled. After 60 ticks the count
     * reaches 0, the label returns to plain resend, the count is reset to 60 and the button is
     * enabled. Until the first tick the label keeps its earlier text.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mUpdateCount--;
                    if (mUpdateCount > 0) {
                        button_authcode.setText(String.format("重新发送(%d)", mUpdateCount));
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 1 * 1000);
                        button_authcode.setEnabled(false);
                    } else {
                        button_authcode.setText("重新发送");
                        mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;
                        button_authcode.setEnabled(true);
                    }
                    break;
            }
        }
    };

}
