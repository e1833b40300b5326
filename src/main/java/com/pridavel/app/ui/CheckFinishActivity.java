/*
 * Shows the screen after a merchant check succeeds: a top bar with back arrow, title and right
 * icon, plus a button that leads on to the farm screen. onCreate runs initView, then looks up the
 * button, then calls listener(), which needs both the button and the right icon to be found
 * already.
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

public class CheckFinishActivity extends AppCompatActivity implements View.OnClickListener {
    private Button check_finish_btn;
    private LinearLayout order_layout_topbar_left;
    private ImageView order_tobar_back;
    private ImageView order_tobar_right;
    private TextView order_tobar_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_finish);
        initView();
        // This must be found before listener() runs, because listener() sets a click handler on it
        // straight away.
        check_finish_btn = (Button) findViewById(R.id.check_finish_btn);
        listener();
    }

    //初始化控件  绑定布局
    private void initView() {
        // The back arrow is only made visible here; taps are taken by the layout_topbar_left
        // container set up below.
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

    }

    /**
     * Attaches anonymous handlers; the one on the right icon replaces the activity handler set in
     * initView, so that icon starts the ShopHttpConfig.phone() intent rather than going through
     * onClick.
     */
    private void listener() {
        check_finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the farm screen on top of this one without finishing it, so back returns
                // here.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CollectivefarmActivity.class);
                startActivity(intent);
            }
        });
        //联系客服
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
            // The back area closes this screen.
            case R.id.layout_topbar_left:
                finish();
                break;
            case R.id.imageview_message:
                IMFactory.openChatServiceContact(this);
                break;
            default:
                break;
        }

    }
}
