/*
 * Screen for withdrawing an amount to a saved payout account. On creation it reads the
 * withdrawable total from the launching intent, then fetches the account list and preselects the
 * first entry; tapping the account row opens PayAccountActivity to pick another. The code button
 * asks the server to send an SMS and, once it succeeds, starts a once-per-second countdown driven
 * by mHandler. The next button checks the amount, account and code, then asks the server whether a
 * payment password is set; only then does withdrawForAccount submit the request, save the account
 * and amount to shared preferences and open WithDrawEndingActivity.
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
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CheckPayPwdEntity;
import com.pridavel.app.entity.PayAccount;
import com.pridavel.app.entity.PayAccountEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

/**
 * 提现到账户界面
 */
public class WithdrawForAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seconds the SMS button stays disabled after a code is sent, and the value mUpdateCount is
     * reset to.
     */
    private static final int DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME = 60;
    private TopbarView mTopbarView;
    private TextView mLeftMoneyText;
    private View mMoneyLayout;
    private EditText mMoneyEidt;
    private View mCardTypeLayout;
    private TextView mCardTypeText;
    private EditText mAuthcodeNum;
    private Button mAuthcodeButton;
    private Button mNextButton;
    /**
     * Remaining countdown seconds, lowered by mHandler and reset to the default when it reaches
     * zero.
     */
    private int mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;
    private String freetotal; // 可提现金额
    private String money; //提现金额
    private String code; //短信验证码
    /**
     * Set from the first list entry or from the picker result; while it is null, the next button
     * stops at the account check.
     */
    private PayAccount payAccount; //选中的收款账户
    /**
     * Copied from payAccount only after the amount checks pass, then sent by withdrawForAccount.
     */
    private String id; // 收款账户id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_for_account);
        // May be null if the extra is absent; the label then reads "null" and the balance check
        // rejects every amount.
        freetotal = getIntent().getStringExtra("freetotal");
        initView();
        setUpView();
        // The account list is requested only after the views are bound, because its success
        // callback writes into mCardTypeText.
        requestData();
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages so the handler does not update the button after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestData() {
        startLoadingDialog();
        RequestService.getInstance().payAccountList(this, true, PayAccountEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        // On an error result only the server message is shown and payAccount keeps
                        // its previous value, null on first load.
                        if (resultData.isOk()) {
                            PayAccountEntity entity = (PayAccountEntity) resultData;
                            // 默认选中第一个收款账户
                            if (entity.data != null && entity.data.list != null
                                    && entity.data.list.size() != 0) {
                                payAccount = entity.data.list.get(0);
                                setAccountView();
                            }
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

    private void setAccountView() {
        if (payAccount != null) {
            // Shows the title followed by the last four characters of the account; for example,
            // title "Bank" and account "6222001234" give "Bank(1234)".
            mCardTypeText.setText(payAccount.title + "("
                    + payAccount.account.substring(payAccount.account.length() - 4) + ")");
        }
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mLeftMoneyText = (TextView) findViewById(R.id.textview_left_money);
        mMoneyLayout = findViewById(R.id.layout_money);
        mMoneyEidt = (EditText) findViewById(R.id.edittext_money);
        mCardTypeLayout = findViewById(R.id.layout_card_type);
        mCardTypeText = (TextView) findViewById(R.id.textview_card_type);
        mAuthcodeNum = (EditText) findViewById(R.id.edittext_authcode);
        mAuthcodeButton = (Button) findViewById(R.id.button_authcode);
        mNextButton = (Button) findViewById(R.id.button_next);
    }

    private void setUpView() {
        mTopbarView.setCenterText("提现");
        mTopbarView.setLeftView(true, true);
        mLeftMoneyText.setText("可提现金额:￥" + freetotal);

        mCardTypeLayout.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mAuthcodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_next:
            // Kept in a field so that withdrawForAccount sends this same value after the
            // asynchronous password check.
            money = mMoneyEidt.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                showToast("请输入提现金额");
                return;
            }
            try {
                // Amounts below 10 or above 50000 are rejected, and both bounds themselves pass;
                // for example, "9.99" fails here and "10" continues.
                if (Double.parseDouble(money) < 10) {
                    showToast("提现金额应大于10元");
                    return;
                }
                if (Double.parseDouble(money) > 50000) {
                    showToast("单笔提现金额不能超过5万");
                    return;
                }
                // Compares against the withdrawable total; for example, 200 with a freetotal of
                // "150.5" is rejected. A non-numeric freetotal throws here and is handled by the
                // catch below.
                if (freetotal == null || Double.parseDouble(money) > Double.parseDouble(freetotal)) {
                    showToast("可提现金额不足");
                    return;
                }
            } catch (NumberFormatException e) {
                showToast("请输入正确的提现金额");
                return;
            }
            if (payAccount == null) {
                showToast("请选择收款账户");
                return;
            }
            id = payAccount.id;
            code = mAuthcodeNum.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            // Submission does not happen here; the server is first asked whether a payment
            // password exists.
            checkPayPwd();
            break;
        case R.id.button_authcode:
            getAuthcode();
            break;
        case R.id.layout_card_type:
            Intent intent = new Intent(this, PayAccountActivity.class);
            intent.putExtra("getAccount", true);
            // Request code 100; onActivityResult reads the account from any RESULT_OK reply
            // without checking this code.
            startActivityForResult(intent, 100);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker returns the chosen PayAccount as a Serializable extra under "account".
            payAccount = (PayAccount) data.getSerializableExtra("account");
            setAccountView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPwdDialog(CheckPayPwdEntity entity) {
        // Only "1" means a password is set; any other value, including null, shows the dialog
        // instead.
        if ("1".equals(entity.getData().getIsset())) {
            withdrawForAccount();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawForAccountActivity.this);
            builder.setMessage("未设置支付密码,请先设置支付密码");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(WithdrawForAccountActivity.this, PayManageActivity.class);
                    // Opens password management while this screen stays on the back stack, so the
                    // user can return and press next again.
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    }

    private void checkPayPwd() {
        startLoadingDialog();
        RequestService.getInstance().checkPayPwd(this, CheckPayPwdEntity.class,
                new HttpRequest.RequestListener() {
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
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                });
    }

    /**
     * 提现到账户请求
     */
    private void withdrawForAccount() {
        startLoadingDialog();
        // id, money and code are the values captured by the most recent successful validation in
        // onClick.
        RequestService.getInstance().applyForAccount(this, id, money, code, BaseEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    showToast("提现申请提交成功");
                    // The bank name, account, amount and holder name are saved before
                    // WithDrawEndingActivity is started.
                    SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHOW_BANK_NAME, payAccount.title);
                    SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHOW_BANK_ACCOUNT, payAccount.account);
                    SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHOW_BANK_MONEY, money);
                    SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.SHOW_BANK_ACCOUNT_NAME, payAccount.realname);

                    startActivity(new Intent(getApplicationContext(),
                            WithDrawEndingActivity.class));
                    // Finishing removes the form, so back navigation from the ending screen does
                    // not return to it.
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

    /**
     * 验证码
     */
    private void getAuthcode() {
        startLoadingDialog();
        RequestService.getInstance().sendPaySms(this, BaseEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    // The button is disabled only after the server confirms sending; on failure it
                    // stays enabled so the user can retry.
                    mAuthcodeButton.setEnabled(false);
                    // Clearing any pending tick before posting a new one prevents two countdowns
                    // from running and decrementing mUpdateCount twice per second.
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

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * update the button.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each tick lowers the count and posts the next one. Starting from 60, the first
                // tick shows 59 and the sixtieth tick reaches 0, which re-enables the button about
                // 60 seconds after the send.
                mUpdateCount--;
                if (mUpdateCount > 0) {
                    mAuthcodeButton.setText(String.format("重新发送(%d)", mUpdateCount));
                    sendMessageDelayed(obtainMessage(0), 1000);
                    mAuthcodeButton.setEnabled(false);
                } else {
                    mAuthcodeButton.setText("重新发送");
                    // Restores the full count so the next send starts counting down from 60 again.
                    mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;
                    mAuthcodeButton.setEnabled(true);
                }
            }
        }
    };
}
