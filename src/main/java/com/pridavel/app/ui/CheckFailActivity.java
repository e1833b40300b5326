/*
 * Shows the screen for a failed merchant check: it sets up the shared top bar with a back arrow,
 * title and right-hand icon, and routes taps to finish, a phone intent or the application form.
 * initView wires every listener once from onCreate, and the activity itself handles the back area
 * and the retry button through onClick.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.im.IMFactory;

public class CheckFailActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout order_layout_topbar_left;
    private ImageView order_tobar_back;
    private ImageView order_tobar_right;
    private TextView order_tobar_enter;
    private Button check_finish_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_fail);
        initView();

    }

    //初始化控件  绑定布局
    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        // The back arrow is only made visible here; taps are taken by the layout_topbar_left
        // container set up below.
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
        check_finish_btn = (Button) findViewById(R.id.check_finish_btn);
        check_finish_btn.setOnClickListener(this);

        // Because it is set after the activity listener above, this one replaces it on the right
        // icon, so a tap there starts the intent returned by ShopHttpConfig.phone() instead of
        // reaching onClick.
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
            // The back area closes this screen and returns to whatever started it.
            case R.id.layout_topbar_left:
                finish();
                break;
            case R.id.imageview_message:
                IMFactory.openChatServiceContact(this);
                break;
            //重新认证
            case R.id.check_finish_btn:
                // Opens the application form for another attempt; this screen is not finished, so
                // pressing back there returns here.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), BusinessApllyMessageActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }
}
