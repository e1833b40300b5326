/*
 * Shows the merchant-entry agreement screen by filling in a shared top bar and sizing one image to
 * the screen. The top bar gets a back icon, a title and a customer-service icon. The back icon
 * closes the activity, and the right icon starts whatever intent ShopHttpConfig.phone() returns.
 * The image keeps the proportions of a 750-unit-wide design at the device's full pixel width.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.net.ShopHttpConfig;

/**
 * 商家入驻协议
 */
public class UserFarmAgreementActivity extends AppCompatActivity {

    private ImageView order_tobar_back, order_tobar_right;
    private TextView order_tobar_enter;
    private LinearLayout order_layout_topbar_left;
    private ImageView selfadaptionImageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_farm_agreement);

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
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order_tobar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShopHttpConfig.phone());
            }
        });
        // Scale factor from the 750-unit design width to real pixels; on a 1080-pixel-wide screen
        // x is 1080 / 750 = 1.44.
        float deviceWidth = getResources().getDisplayMetrics().widthPixels;
        float x = deviceWidth / 750;
        selfadaptionImageview = (ImageView) findViewById(R.id.iv);
        ViewGroup.LayoutParams layoutParams = selfadaptionImageview.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The 1400-unit design height becomes 1400 * 1.44 = 2016 pixels on that screen, truncated
        // by the int cast.
        layoutParams.height = (int) (1400 * x);
    }

}
