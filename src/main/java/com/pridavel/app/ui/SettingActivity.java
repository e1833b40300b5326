/*
 * Settings screen with rows that open feedback, a guide page and an about page, plus a logout
 * button shown only to a logged-in account. The guide and about rows open WebBrowserActivity with
 * a title and a URL from HttpConfig.WebPage. Logout asks for confirmation first. On confirm it
 * clears the session, closes every open activity and starts the login screen. The app's version
 * name is shown as text.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.TopbarView;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TopbarView mTopbarView;

    private View mFeedbackLayout;
    private View mAboutLayout;

    private View mXinshouLayout;
    private Button mLogoutButton;
    private TextView tv_version_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        setUpView();
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mFeedbackLayout = findViewById(R.id.layout_feedback);
        mXinshouLayout = findViewById(R.id.layout_xinshouzhinan);
        mAboutLayout = findViewById(R.id.layout_about_us);
        mLogoutButton = (Button) findViewById(R.id.button_logout);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
    }

    private void setUpView() {
        mTopbarView.setCenterText("设置");
        mTopbarView.setLeftView(true, true);

        mFeedbackLayout.setOnClickListener(this);
        mXinshouLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);

        // Login state is checked only here in onCreate, so the button's visibility is not
        // re-evaluated while this screen stays open.
        if (!AccountManager.isLogin()) {
            mLogoutButton.setVisibility(View.GONE);
        }
        // The version name comes from the installed package and is prefixed with a fixed label.
        String versionName = DeviceHelper.getVersionName(this);

        tv_version_name.setText("当前版本：" + versionName);
    }

    @Override
    public void onClick(View v) {
        // All four clickable views share this handler, and the switch goes by view id.
        switch (v.getId()) {
            case R.id.layout_feedback: {
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            }
            case R.id.layout_xinshouzhinan: {
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("title", "新手指导");
                intent.putExtra("url", HttpConfig.WebPage.GUIDE);
                startActivity(intent);
                break;
            }
            case R.id.layout_about_us: {
                Intent aboutIntent = new Intent(this, WebBrowserActivity.class);
                aboutIntent.putExtra("title", "关于我们");
                aboutIntent.putExtra("url", HttpConfig.WebPage.ABOUT);
                startActivity(aboutIntent);
                break;
            }
            case R.id.button_logout: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定退出登录？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The account is logged out and IS_COME_BACK reset to false before every
                        // open activity is closed. Then the login screen starts with
                        // TAG_IS_CAN_NOT_BACK set to true.
                        AccountManager.logout(SettingActivity.this);
                        SharedPreferencesHelper.setBoolean(getApplicationContext(),
                                SharedPreferencesHelper.Field.IS_COME_BACK, false);
                        ActivityCollector.finishAll();// 退出到登陆页
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("TAG_IS_CAN_NOT_BACK", true);
                        startActivity(intent);

                        // IM logout and analytics sign-off run only after the login screen has
                        // been launched.
                        IMFactory.logout();
                        MobclickAgent.onProfileSignOff();
                    }
                });
                // Cancel does nothing beyond the dialog's own dismissal.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();

                break;
            }
        }
    }
}
