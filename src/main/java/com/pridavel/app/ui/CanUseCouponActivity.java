/*
 * Lists the coupons passed in through the starting intent and returns the tapped one to the
 * caller. onCreate reads the totalmoney and coupondata extras before initView, because
 * CouponAdapter is built there from that list; bindAdapter then attaches it. A tap sets result
 * code 120 with the coupon's money and list position and closes the screen.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.CouponAdapter;
import com.pridavel.app.entity.MyCouponEntity;

import java.util.List;

public class CanUseCouponActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private LinearLayout order_layout_topbar_left;
    private ListView couponList;
    private List<MyCouponEntity.DataBean> dataBeen;
    private CouponAdapter couponAdapter;
    private String totalmoney;
    private RelativeLayout coupon_no_data_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_use_coupon);
        // The caller must supply an extras bundle containing coupondata: getExtras is used
        // directly, and dataBeen.size() is called in the log line.
        totalmoney = getIntent().getExtras().getString("totalmoney");
        dataBeen = (List<MyCouponEntity.DataBean>) getIntent().getExtras().getSerializable("coupondata");
        Log.e("TAG", "onCreate: " + totalmoney + dataBeen.size());
        initView();
        initListener();
        bindAdapter();
    }

    private void bindAdapter() {
        couponList.setAdapter(couponAdapter);
    }

    private void initView() {

        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("优惠券");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);

        couponList = (ListView) findViewById(R.id.list_coupon);
        // dataBeen must already be set when this runs, which the call order in onCreate ensures.
        // The "1" is passed to CouponAdapter as given.
        couponAdapter = new CouponAdapter(getApplicationContext(), dataBeen, "1");
        coupon_no_data_relative = (RelativeLayout) findViewById(R.id.coupon_no_data_relative);
    }

    private void initListener() {
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        couponList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The position indexes the same list the adapter shows, so the screen that started this
        // one for result can map it back to its own coupon list when it reads code 120.
        bundle.putString("money",dataBeen.get(position).getCouponMoney());
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        setResult(120,intent);
        finish();
    }
}
