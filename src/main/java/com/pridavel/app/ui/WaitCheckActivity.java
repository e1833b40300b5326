/*
 * Shows the waiting-for-review screen for a merchant-entry application and lets the user withdraw
 * the application. initView fills in the shared top bar and registers the activity as click
 * listener for the left area and the cancel button. onClick routes by view id. The cancel button
 * calls ShopHttpConfig.cancleFarmDecide, whose callbacks show a success or failure toast on the UI
 * thread. The screen closes only after a successful cancel.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.im.IMFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 等待审核
 */
public class WaitCheckActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView order_tobar_back, order_tobar_right;
    private TextView order_tobar_enter;
    private LinearLayout order_layout_topbar_left;
    private Button wait_check_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_check);

        initView();
    }

    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("商家入驻");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setImageResource(R.mipmap.shenhe_kefu);
        order_tobar_right.setVisibility(View.VISIBLE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        order_layout_topbar_left.setOnClickListener(this);
        order_tobar_right.setOnClickListener(this);
        wait_check_btn = (Button) findViewById(R.id.wait_check_btn);
        wait_check_btn.setOnClickListener(this);

        // This listener replaces the activity listener set a few lines above on the same view, so
        // a tap on the right icon starts the intent from ShopHttpConfig.phone() instead of going
        // through onClick.
        order_tobar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopHttpConfig.phone());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wait_check_btn:
                // Okhttputils.OkutListener has two error overloads, one with an IOException and
                // one with an int, and both lead to the same failure toast; BaseEntity.class is
                // passed as the response type.
                ShopHttpConfig.cancleFarmDecide(getApplicationContext(), new Okhttputils.OkutListener() {
                    @Override
                    public void error(Call call, IOException e) {
                        showCancelFailed();
                    }

                    @Override
                    public void error(Call call, int i) {
                        showCancelFailed();
                    }

                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        // Toast and finish are posted with runOnUiThread so they run on the main
                        // thread whatever thread the listener is called on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                }, BaseEntity.class);
                break;
            // The whole left top-bar layout, not just the back image, is the tap target for
            // leaving the screen.
            case R.id.layout_topbar_left:
                finish();
                break;
            case R.id.imageview_message:
                IMFactory.openChatServiceContact(this);
                break;
        }
    }

    /**
     * Shared by both error callbacks; it only shows a toast, so the screen stays open and the user
     * can press cancel again.
     */
    private void showCancelFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "取消失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
