/*
 * Runs the launch screen. It starts a version check, logs the user out if the stored server
 * address changed, then walks through the storage and location permission steps. The storage step
 * sets up the local database, and the location step starts positioning and schedules next() 1.5
 * seconds later. next() picks the following screen from the stored version code, login state and
 * user type. The static isFinish flag marks that the delay has fired, so a later version reply
 * shows no update dialog, while a dialog shown earlier cancels the pending delay itself.
 */
package com.pridavel.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.entity.VersionInfoEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 程序的启动页
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Request codes that let onRequestPermissionsResult tell the storage reply (11) from the
     * location reply (12).
     */
    private static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 12;
    private int screenWidth;
    private int screenHeight;
    private ImageView imageview;
    private static final double IMAGE_WIDTH = 640;
    private static final double IMAGE_HEIGHT = 1136;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 11;
    private Handler handler;
    /**
     * Static, so shared by all instances; onCreate resets it and the delayed runnable sets it just
     * before calling next().
     */
    private static boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset because a static value can survive from an earlier launch in the same process and
        // would suppress the update dialog.
        isFinish = false;
        setContentView(R.layout.activity_welcome);

        getScreenWidth();
        initLayout();
        checkVersion();
        // checkVersion only sends a request whose reply is checked against isFinish, so the
        // permission steps below go ahead without waiting for it.
        checkServerNameIsChanged();
        rquestStoragePermission();
    }

    private void rquestStoragePermission() {
        // 申请WRITE_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // DB_VERSION defaults to -1, so on first run any version code is greater and
            // DaoUtils.init runs; afterwards it runs only when the installed version code rises
            // above the stored one.
            if (DeviceHelper.getVersionCode(this) > SharedPreferencesHelper
                    .getInt(SharedPreferencesHelper.Field.DB_VERSION, -1)) {
                DaoUtils.init();
                SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.DB_VERSION,
                        DeviceHelper.getVersionCode(this));
            }
            DaoUtils.initDaoConfig();
            requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // Whether storage is granted or denied, the flow continues to the location step,
                // so a denial does not block the launch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DaoUtils.init();
                    DaoUtils.initDaoConfig();
                }
                requestLocationPermission();
                break;
            case ACCESS_FINE_LOCATION_REQUEST_CODE:
                // Location starts only if granted, but the delayed next() is scheduled either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Location2Util.getInstance(SshApplication.getContext()).startLocation();
                }
                // Same delayed navigation as in requestLocationPermission; isFinish is set before
                // next() so a late version reply is ignored.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFinish = true;
                        next();
                    }
                }, 1500);
                break;
        }
    }

    private void requestLocationPermission() {
        // With permission already held, location starts at once and next() is scheduled; otherwise
        // the system dialog is shown and onRequestPermissionsResult continues.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION_REQUEST_CODE);
        } else {
            Location2Util.getInstance(SshApplication.getContext()).startLocation();
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFinish = true;
                    next();
                }
            }, 1500);
        }
    }

    /**
     * 判断后台服务地址是否被改变了
     */
    private void checkServerNameIsChanged() {
        // The stored address defaults to empty, so the first launch always logs out and records
        // HttpConfig.BASE_HOST_URL; later launches log out only when that constant differs from
        // the stored value.
        String lastedServerName = SharedPreferencesHelper.getString(
                SharedPreferencesHelper.Field.LATEST_SERVER_NAME, "");
        if (!StringUtil.isEmpty(lastedServerName)) {
            if (!HttpConfig.BASE_HOST_URL.equals(lastedServerName)) {
                AccountManager.logout(this);
                SharedPreferencesHelper.setString(
                        SharedPreferencesHelper.Field.LATEST_SERVER_NAME,
                        HttpConfig.BASE_HOST_URL);
            }
        } else {
            AccountManager.logout(this);
            SharedPreferencesHelper.setString(
                    SharedPreferencesHelper.Field.LATEST_SERVER_NAME,
                    HttpConfig.BASE_HOST_URL);
        }
    }

    private void checkVersion() {
        final String version = DeviceHelper.getVersionName(this);
        final int ignoreVersionId = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.IGNORE_VERSION_ID, 0);
        RequestService.getInstance().checkVersion(this, version, VersionInfoEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                if (resultData.isOk()) {
                    final VersionInfoEntity response = (VersionInfoEntity) resultData;
                    List<VersionInfoEntity.VersionInfo> list = response.data.list;
                    // The last element is taken as the newest version; the dialog shows only if
                    // its id, parsed as an integer, exceeds the declined id and navigation has not
                    // begun. With a declined id of 7, a newest id of 8 shows it and 7 does not.
                    if (list != null && list.size() > 0 && ignoreVersionId < Integer.parseInt(list.get(list.size() - 1).id) && !isFinish) {
                        showNewVersion(response.data.list);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {

            }
        });
    }

    private void showNewVersion(List<VersionInfoEntity.VersionInfo> list) {
        // handler only exists once the location permission step has run
        if (handler != null) {
            // Dropping every pending callback stops a navigation already scheduled, leaving the
            // dialog buttons to decide what follows.
            handler.removeCallbacksAndMessages(null);
        }
        final VersionInfoEntity.VersionInfo currentVersion = list.get(list.size() - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("有新版本");
        StringBuilder sb = new StringBuilder();
        // Versions are listed from last element to first, each as version, a tab, the part of
        // cdate before the first space, then its change notes.
        for (int i = list.size() - 1; i >= 0; i--) {
            VersionInfoEntity.VersionInfo info = list.get(i);
            sb.append(info.version);
            sb.append("\t");
            sb.append(info.cdate.split(" ")[0]);
            sb.append("\n");
            sb.append("更新内容：" + info.content);
            sb.append("\n");
        }
        builder.setMessage(new String(sb));
        // Confirm opens the download page in an external viewer and closes this screen without
        // calling next().
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("http://203.0.113.10:8080/shaoshao_apply/download/app_download_transfer");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining stores the newest id so this version is not offered again, then
                // continues to next().
                SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.IGNORE_VERSION_ID, Integer.parseInt(currentVersion.id));
                next();
            }
        });
        // Not cancelable, so the dialog can only be left through one of its buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void initLayout() {
        imageview = (ImageView) findViewById(R.id.imageview_welcome);
        changeTransltestaus(imageview, this,
                TransltestausModel.TOPPicter, -1);
    }

    private void getScreenWidth() {
        screenWidth = DeviceHelper.getScreenWidth(this);
        screenHeight = DeviceHelper.getScreenHeight(this);
    }

    private void next() {
        Intent intent;
        // CODE_VERSION defaults to -1, so unless the stored value matches the installed
        // versionCode the Splash screen opens; if the package info cannot be read, info stays null
        // and that check is skipped.
        int currentVersionCode = SharedPreferencesHelper.getInt(
                SharedPreferencesHelper.Field.CODE_VERSION, -1);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getApplication()
                    .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null && info.versionCode != currentVersionCode) {
            intent = new Intent(this, SplashActivity.class);
        } else {
            // Without a login, fixed token and user id values are written to preferences and
            // next() runs again to redo the choice; this pass starts no activity.
            if (!AccountManager.isLogin()) {
                SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "YOUR_USER_TOKEN");
                SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_ID, "542");
                next();
                return;
            } else {
                // loginIm only sends a request; its reply saves the user info and logs into IM,
                // possibly after this screen has finished.
                loginIm();
                MobclickAgent.onProfileSignIn(AccountManager.getUserId());
                String user_type = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.USER_TYPE, "");
                int tag;
                // USER_TYPE "1" to "4" maps to tags 0 to 3, anything else to -1. Tags 0, 2 and -1
                // open MainTabActivity with main_state 2, tag 1 opens CarDriver and tag 3 opens
                // OperateActivity; type "4" gives tag 3 and OperateActivity.
                switch (user_type) {
                    case "1":
                        tag = 0;
                        break;
                    case "2":
                        tag = 1;
                        break;
                    case "3":
                        tag = 2;
                        break;
                    case "4":
                        tag = 3;
                        break;
                    default:
                        tag = -1;
                        break;
                }
                switch (tag) {
                    case 0:
                        intent = new Intent(this, MainTabActivity.class);
                        SshApplication.main_state = 2;
                        break;
                    case 1:
                        intent = new Intent(this, CarDriver.class);
                        break;
                    case 2:
                        intent = new Intent(this, MainTabActivity.class);
                        SshApplication.main_state = 2;
                        break;
                    case 3:
                        intent = new Intent(this, OperateActivity.class);
                        break;
                    default:
                        intent = new Intent(this, MainTabActivity.class);
                        SshApplication.main_state = 2;
                        break;
                }
            }
        }
        startActivity(intent);
        finish();
    }

    private void loginIm() {
        RequestService.getInstance().getUserInfo(this, UserInfoEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                if (resultData.isOk()) {
                    UserInfoEntity response = (UserInfoEntity) resultData;
                    AccountManager.saveUserInfo(response.getData());
                    // The IM account id comes from the server user id via IMFactory.getImId with
                    // IMFactory.default_password; a failed request leaves IM unchanged and shows
                    // nothing.
                    IMFactory.login(IMFactory.getImId(response.getData().getUserid()), IMFactory.default_password, null);
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_right_in,
                R.anim.anim_left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the launch flow cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Page tracking is paired: onPause ends the page before pausing the session, and onResume
        // starts it after resuming.
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("WelcomeActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
