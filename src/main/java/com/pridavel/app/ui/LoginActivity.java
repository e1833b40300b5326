/*
 * Signs a user in with a phone number and an SMS code, then opens a screen chosen by the account
 * type the server returns. The send-code button posts the phone number to the SMS endpoint. On
 * success it starts a one-second handler loop that counts down on the button and then re-enables
 * it. The next button checks the phone, the code and the agreement box in turn, calls the login
 * endpoint, stores the returned id, token and type, starts the profile, IM, push-alias and
 * analytics calls, and finishes the screen. A global layout listener shifts the scroll view up
 * while the soft keyboard covers the form and puts it back when the keyboard closes.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.LoginEntity;
import com.pridavel.app.entity.SmsCodeEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /** 是否不可后退的TAG KEY **/
    public static final String TAG_IS_CAN_NOT_BACK = "TAG_IS_CAN_NOT_BACK";

    /** 手机号 **/
    private EditText mPhoneEdit;
    /** 验证码 **/
    private EditText mAuthcodeEdit;
    /** 获取验证码 **/
    private Button mAuthcodeButton;
    /** 下一步 **/
    private Button mNextButton;
    /** 同意协议 **/
    private TextView mAgreementText;
    /** 同意协议的CheckBox **/
    private CheckBox mAgreementCb;

    /**
     * Set to true once an SMS code request succeeds.
     */
    protected boolean isgetCode = false;

    private Handler handler = new Handler();
    /**
     * Pixels the scroll view is currently shifted up to clear the keyboard; reset to 0 when no
     * shift is needed or the keyboard closes.
     */
    private int scheight;
    /** 默认的短信倒计时间：60秒 **/
    private static final int DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME = 60;
    /** 倒计时剩余秒数 **/
    private int mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;
    /**
     * Invite-code input; its row, layoutLoginInvest, is hidden by the phone-number watcher.
     */
    private EditText mInvestCodeEdit;
    private LinearLayout layoutLoginInvest;
    private IWXAPI msgApi;
    private PayReq req;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        req = new PayReq();
        View statusBar = findViewById(R.id.login_ac_lintop);
        changeTransltestaus(statusBar, this, BaseActivity.TransltestausModel.NoePicter, Color.parseColor("#efeff4"));
        // initView must run first, because setUpView and initListeners use the views it looks up.
        initView();
        setUpView();
        initListeners();
        // Enabled from the start; onCheckedChanged then ties it to the agreement box, and the
        // click handler checks the box again before logging in.
        mNextButton.setEnabled(true);
        mNextButton.setTextColor(Color.WHITE);
        // decorView and isvisble are read by the layout listener below, so they are set before it
        // is registered.
        decorView = getWindow().getDecorView();
        isvisble = false;
        // Called on every layout pass of the window, so the shift is recomputed from the current
        // sizes each time rather than accumulated.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        // displayHight is the part of the window the keyboard leaves visible, and
                        // height is the part it hides.
                        int displayHight = r.bottom - r.top;
                        int hight = decorView.getHeight();
                        int height = hight - displayHight;
                        double visibleRatio = (double) displayHight / hight;
                        // The keyboard counts as shown when less than 80% of the decor view is
                        // visible. Example: a 2000 px decor view with a 1200 px visible frame
                        // gives 0.6, so the keyboard is shown and height is 800.
                        boolean keyboardShown = visibleRatio < 0.8;
                        if (keyboardShown) {
                            isvisble = true;
                            int bottom = login_src.getBottom();
                            // Space below the form: screen height minus the form's bottom, e.g.
                            // 2000 − 1500 = 500.
                            int bottmheight = getResources().getDisplayMetrics().heightPixels - bottom;
                            Log.d("TAG",
                                    "onGlobalLayout: " + bottom + "height"
                                            + height + "bottmheight"
                                            + bottmheight);
                            // Shift needed to keep the form above the keyboard. With the numbers
                            // above, 800 − 500 = 300, so the scroll view moves up 300 px. If the
                            // form's bottom were 1000, this gives 800 − 1000 = −200, and no shift
                            // is applied.
                            scheight = (height) - bottmheight;
                            Log.e("TAG", "onGlobalLayout: " + scheight);
                            if (scheight > 0) {
                                login_scrollview.setTranslationY(-scheight);
                            } else {
                                scheight = 0;
                            }

                        }
                        // Runs only on the first layout pass after the keyboard closes, because
                        // isvisble is cleared here; it undoes the shift.
                        if (isvisble && !keyboardShown) {
                            isvisble = false;
                            login_scrollview.setTranslationY(0);
                            scheight = 0;

                        }
                    }
                });
    }

    private String phone;
    private LinearLayout login_src;
    private ScrollView login_scrollview;
    private View decorView;
    private boolean isvisble;

    private void initListeners() {

        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The invite-code row is hidden when the text is not exactly 11 characters, or
                // when it is 11 and no preference string is stored under that number. An
                // 11-character number with a stored value leaves the row as it is.
                if (s.toString().length() == 11) {
                    if ("".equals(SharedPreferencesHelper.getString(s.toString(), ""))) {
                        layoutLoginInvest.setVisibility(View.GONE);
                    }
                } else {
                    layoutLoginInvest.setVisibility(View.GONE);
                }


            }
        });

    }

    /**
     * 初始化View
     */
    private void initView() {
        mPhoneEdit = (EditText) findViewById(R.id.edittext_phone);
        mInvestCodeEdit = (EditText) findViewById(R.id.edittext_invest_code);
        mAuthcodeEdit = (EditText) findViewById(R.id.edittext_authcode);
        mAuthcodeButton = (Button) findViewById(R.id.button_authcode);
        mNextButton = (Button) findViewById(R.id.button_next);
        mAgreementCb = (CheckBox) findViewById(R.id.cb_agreement);
        mAgreementText = (TextView) findViewById(R.id.textview_agreement);
        layoutLoginInvest = (LinearLayout) findViewById(R.id.layout_login_invest);
        login_src = (LinearLayout) findViewById(R.id.login_sc);
        login_scrollview = (ScrollView) findViewById(R.id.login_scrollview);
    }

    /**
     * 设置View属性
     */
    private void setUpView() {

        if (!getIntent().getBooleanExtra(TAG_IS_CAN_NOT_BACK, false)) {
        }

        mAuthcodeButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mAgreementText.setOnClickListener(this);

        // The checkbox listener keeps the next button's enabled state in step with the agreement
        // box.
        mAgreementCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_authcode:// 获取验证码
                getAuthcode();
                break;
            case R.id.button_next:// 登录
                phone = mPhoneEdit.getText().toString().trim();
                final String authcode = mAuthcodeEdit.getText().toString()
                        .trim();
                String invest_code = mInvestCodeEdit.getText().toString().trim();

                String phone = mPhoneEdit.getText().toString()
                        .trim();

                // Checks run in this order and stop at the first failure, with a toast. Unlike
                // getAuthcode, this path only checks that the phone number is non-empty.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入合格的手机号");
                    return;
                }

                if (TextUtils.isEmpty(authcode)) {
                    showToast("请输入您收到的验证码");
                    return;
                }

                if (!mAgreementCb.isChecked()) {
                    showToast("请同意服务协议");
                    return;
                }

                // The response is parsed into LoginEntity by the helper, and both error callbacks
                // post their toasts through runOnUiThread.
                ShopHttpConfig.Login(this, phone, authcode, new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("没有网络啦");
                            }
                        });
                    }

                    @Override
                    public void error(Call call, int code) {
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("登录失败请检查手机号或 验证码是否正确");
                            }
                        });
                    }

                    @Override
                    public void suseff(Call call, Response response, Object result) {
                        // The id, token and type are saved before any of the follow-up calls below
                        // are started.
                        LoginEntity loginEntity = (LoginEntity) result;
                        String userid = loginEntity.getData().getUserid();
                        String usertype = loginEntity.getData().getUsertype();
                        String usertoken = loginEntity.getData().getUsertoken();
                        String phone = loginEntity.getData().getPhone();
                        SharedPreferencesHelper.setString(
                                SharedPreferencesHelper.Field.USER_ID, userid);
                        SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, usertoken);
                        SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TYPE, usertype);
                        // getUserInfo runs asynchronously, and the navigation below does not wait
                        // for it.
                        getUserInfo();
                        // Logs into IM with an id derived from userid and the shared default
                        // password, passing no callback.
                        IMFactory.login(IMFactory.getImId(userid),
                                IMFactory.default_password, null);
                        // The push alias is the phone number returned by the server, not the one
                        // typed in; the callback only logs the result code.
                        JPushInterface.setAlias(LoginActivity.this, phone, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.e("TAG", "gotResult:====================== " + i);

                            }
                        });
                        MobclickAgent.onProfileSignIn(AccountManager.getUserId());

                        // Routing by usertype: "4" opens OperateActivity, "2" opens CarDriver, and
                        // any other value opens MainTabActivity and sets SshApplication.main_state
                        // to 2. Each branch finishes this screen, so back does not return to
                        // login.
                        if (usertype.equals("4")) {
                            Intent it = new Intent();
                            it.setClass(LoginActivity.this, OperateActivity.class);
                            startActivity(it);
                            finish();
                        } else if (usertype.equals("2")) {
                            Intent it = new Intent();
                            it.setClass(LoginActivity.this, CarDriver.class);
                            startActivity(it);
                            finish();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
                            SshApplication.main_state = 2;
                            finish();
                        }
                    }
                }, LoginEntity.class);
                break;
            case R.id.textview_agreement://服务协议
                // Opens the registration agreement in the in-app browser, passing the title and
                // url as extras.
                Intent intent = new Intent(LoginActivity.this,
                        WebBrowserActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("url",
                        HttpConfig.WebPage.REGISTER_AGREEMENT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the profile of the account just saved. On an ok result the data is stored through
     * AccountManager; otherwise the server message is shown. Both outcomes, including failure,
     * dismiss the loading dialog.
     */
    private void getUserInfo() {
        RequestService.getInstance().getUserInfo(this, UserInfoEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        Log.e("TAG", "onSuccess: 获取成功");
                        if (resultData.isOk()) {
                            UserInfoEntity userInfoEntity = (UserInfoEntity) resultData;
                            AccountManager.saveUserInfo(userInfoEntity.getData());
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


    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages, so the handler cannot update the button after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void getAuthcode() {
        final String phone = mPhoneEdit.getText().toString()
                .trim();
        // Requires at least 11 characters; longer input is passed on unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToast("请输入合格的手机号");
        } else {
            // Each of the three callbacks dismisses this loading dialog.
            startLoadingDialog();
            ShopHttpConfig.SendSms(LoginActivity.this, phone, new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    dismissLoadingDialog();
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("没有网络啦");
                        }
                    });
                }

                @Override
                public void error(Call call, final int code) {
                    dismissLoadingDialog();
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Server codes -201 and -202 get their own messages; any other code is
                            // shown in front of the generic no-network text.
                            if (code == -201) {
                                ToastUtil.toast("手机号不合法");
                            } else if (code == -202) {
                                ToastUtil.toast("操作频繁，请稍后再尝试");
                            } else {
                                ToastUtil.toast(code + "没有网络啦");
                            }


                        }
                    });
                }

                @Override
                public void suseff(Call call, Response response, Object result) {
                    dismissLoadingDialog();
                    SmsCodeEntity smsCodeEntity = (SmsCodeEntity) result;
                    isgetCode = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the button disabled until the countdown finishes.
                            mAuthcodeButton.setEnabled(false);
                            showToast("验证码已发送");
                            // Removing queued ticks first keeps a single countdown chain running,
                            // so the count drops by one per second even if this runs twice.
                            mHandler.removeMessages(0);
                            mHandler.sendMessageDelayed(
                                    mHandler.obtainMessage(0), 1000);
                        }
                    });

                }
            });


        }
    }

    /**
     * 倒数计时
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what=0 message is one tick. mUpdateCount starts at 60, so the first tick, a
            // second after sending, shows 59s. The tick that brings the count to 0 schedules no
            // further tick; it shows the resend text, resets the count to 60 and re-enables the
            // button.
            if (msg.what == 0) {
                mUpdateCount--;
                if (mUpdateCount > 0) {
                    mAuthcodeButton.setText(String.format("%ds", mUpdateCount));//倒计时显示
                    // 继续发送延时1秒的消息
                    sendMessageDelayed(obtainMessage(0), 1000);
                    mAuthcodeButton.setEnabled(false);
                } else {
                    mAuthcodeButton.setText("重新发送");
                    mUpdateCount = DEFAULT_SMS_VERIFYCODE_COUNTDOWN_TIME;
                    mAuthcodeButton.setEnabled(true);
                }
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The next button is usable only while the agreement box is checked.
        mNextButton.setEnabled(isChecked);
    }

}
