/*
 * Account screen: it shows the avatar URL and phone number passed as intent extras, lets the user
 * pick one new avatar through the image selector and upload it, and logs out. Tapping the avatar
 * row starts the selector with request code 0. onActivityResult then takes the single chosen path,
 * uploads it to the header endpoint and, on success, loads the first returned URL into the avatar
 * view. Logout clears the session, finishes every collected screen and opens the login screen.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

public class BianJi extends BaseActivity implements View.OnClickListener{


    private Intent intent;
    private RelativeLayout activity_bj_photo;
    private CircleImageView ac_bj_photo;
    /**
     * Nothing adds to this list in this class, so tackPic always gets an empty list and passes no
     * preselection.
     */
    private ArrayList<String> pathlist =new ArrayList<String>();
    private ImageView imageview_topbar_left_backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bj);
        View viewById = findViewById(R.id.banji_rela);
        // banji_rela must be a RelativeLayout for the base class's status-bar helper, which puts a
        // bar in color_49b152 above the screen's content.
        changeTransltestaus( this,viewById, TransltestausModel.NoePicter,getResources().getColor(R.color.color_49b152) );
        intent = getIntent();
        TextView     toolbar_topnameI = (TextView)findViewById(R.id.toolbar_topname);
        toolbar_topnameI.setText("我的账号");
        imageview_topbar_left_backImage = (ImageView)findViewById(R.id.imageview_topbar_left_backImage);
        imageview_topbar_left_backImage.setImageResource(R.mipmap.fanhui_title);
        imageview_topbar_left_backImage.setVisibility(View.VISIBLE);
        ImageView     imageview_message = (ImageView)findViewById(R.id.imageview_message);
        imageview_message.setVisibility(View.GONE);

        init();
        viewlistener();


    }

    private void init() {
        //头像和手机号
        String imaphto = intent.getStringExtra("imaphto");
        String phonenum = intent.getStringExtra("phonenum");
        TextView ac_bj_tv_mobile = (TextView) findViewById(R.id.ac_bj_tv_mobile);
        ac_bj_tv_mobile.setText(phonenum);
        ac_bj_photo = (CircleImageView) findViewById(R.id.ac_bj_photo);
        // An empty or missing URL leaves whatever image the layout defines; otherwise the
        // placeholder shows while Picasso loads.
        if (!TextUtils.isEmpty(imaphto)) {
            Picasso.with(this).load(imaphto).placeholder(R.mipmap.zhanzhanzhan).into(ac_bj_photo);
        }


        //退出

       Button activity_bj_out = (Button)findViewById(R.id.activity_bj_out);
        activity_bj_out.setOnClickListener(this);

        activity_bj_photo = (RelativeLayout)findViewById(R.id.activity_bj_photo);

    }
    private void viewlistener() {
        imageview_topbar_left_backImage.setOnClickListener(this);
        activity_bj_photo.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_bj_photo:
                //换头像


                Intent intent1 = new Intent();
                // Single mode with a limit of 1 and the camera offered. The target class is set
                // afterwards, which works because it does not touch the extras.
                tackPic(pathlist, intent1, MultiImageSelectorActivity.MODE_SINGLE, 1);
                intent1.setClass(this, MultiImageSelectorActivity.class);
                startActivityForResult(intent1, 0);


                break;
            case R.id.activity_bj_out:
                //直接跳到登陆页面,

             AccountManager.logout(this);
             SharedPreferencesHelper.setBoolean(getApplicationContext(),
                               SharedPreferencesHelper.Field.IS_COME_BACK, false);
              ActivityCollector.finishAll();
             Intent intent = new Intent(this, LoginActivity.class);
              intent.putExtra("TAG_IS_CAN_NOT_BACK", true);
            startActivity(intent);

            IMFactory.logout();
              MobclickAgent.onProfileSignOff();

                break;
            case R.id.imageview_topbar_left_backImage:
               finish();
                break;
        }

    }
    /**
     * Fills a multi-image-selector intent. The default selection extra is added only for a
     * non-null, non-empty list, so an empty list acts like null.
     */
    public static void tackPic(ArrayList<String> mSelectPath, Intent intent2, int selectedMode, int maxNum) {
        intent2.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);

        // Is never more than maxNum limit
        intent2.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);

        // Select mode
        intent2.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);

        //Default selection image
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent2.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Request code 0 is the avatar picker started in onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 0:
                    startLoadingDialog();
                    List<String> path2 = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // Single mode, so only the first path is used.
                    String s = path2.get(0);
                    Log.e("TAG", "onActivityResult: " );
                    File file = new File(s);
                    Map<String, String> headerParams = RequestParam.getHeaderParams();
                    // Uploads the file as form part "file" with the shared request headers and no
                    // extra fields. The reply is parsed into UserHeadEntity, the class passed as
                    // the last argument.
                    Okhttputils.Instanse(this).upImge(HttpConfig.BASE_HOST_URL + "/upload/header", headerParams, null, "file", file, new Okhttputils.OkutListener() {
                        @Override
                        public void error(Call call, IOException e) {
                            dismissLoadingDialog();
                            // Toasts go through runOnUiThread so they run on the main thread,
                            // whatever thread calls the listener.
                            runOnUiThread(new Runnable(){
                                public void run() {
                                    ToastUtil.toast("失败");
                                }
                            });
                        }

                        @Override
                        public void error(Call call, int code) {
                             dismissLoadingDialog();
                            runOnUiThread(new Runnable(){
                                public void run() {
                                    ToastUtil.toast("失败");
                                }
                            });

                        }

                        @Override
                        public void suseff(Call call, Response response, final Object entity) {
                             dismissLoadingDialog();
                             runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     ToastUtil.toast("成功");
                                     UserHeadEntity userHeadEntity = (UserHeadEntity) entity;
                                     // The first URL in the returned list becomes the new avatar.
                                     // An empty list leaves the old image after the success toast.
                                     if (userHeadEntity.getData().size() > 0) {
                                         String headUrl = userHeadEntity.getData().get(0);
                                         Picasso.with(BianJi.this).load(headUrl).placeholder(R.mipmap.zhanzhanzhan).into(ac_bj_photo);
                                     }
                                 }
                             });
                        }
                    },UserHeadEntity.class);
                    break;

            }
        }
    }
}
