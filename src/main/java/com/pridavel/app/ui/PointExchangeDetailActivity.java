/*
 * Displays one exchange record passed in through the "pointGoods" intent extra; nothing is
 * fetched. onCreate reads the record, binds the views and then fills them, so setUpView relies on
 * initData having set pointGoods. The status line joins a label for the status code with the
 * logistics company and waybill when those are present. The other fields show the goods image,
 * title, points total, count and contact details.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.ExchangeRecord;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.view.TopbarView;

public class PointExchangeDetailActivity extends BaseActivity {

    private TopbarView mTopbarView;
    private ImageView imageView;
    private TextView mGoodsTitleText;
    private TextView mPointText;
    private TextView mStatusText;
    private TextView mExchangeCountText;
    private TextView mNameText;
    private TextView mPhoneText;
    private TextView mAddressText;
    private ExchangeRecord pointGoods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange_detail);
        initData();
        initView();
        setUpView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra must be present and hold an ExchangeRecord, since setUpView reads pointGoods
        // without a null check.
        pointGoods = (ExchangeRecord) intent.getSerializableExtra("pointGoods");
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        imageView = (ImageView) findViewById(R.id.imageview_car_user_headview);
        mGoodsTitleText = (TextView) findViewById(R.id.textview_car_username);
        mPointText = (TextView) findViewById(R.id.textview_car_phone);
        mStatusText = (TextView) findViewById(R.id.textview_status);
        mExchangeCountText = (TextView) findViewById(R.id.textview_count);
        mNameText = (TextView) findViewById(R.id.textview_name);
        mPhoneText = (TextView) findViewById(R.id.textview_phone);
        mAddressText = (TextView) findViewById(R.id.textview_address);
    }

    private void setUpView() {
        mTopbarView.setCenterText("兑换详情");
        mTopbarView.setLeftView(true, true);
        StringBuilder sb = new StringBuilder();
        // Codes "3", "4" and "5" map to awaiting shipment, shipped and signed for; any other code
        // adds no label, so the line holds only the logistics text, if any.
        switch (pointGoods.getStatus()) {
            case "3":
                sb.append("待发货");
                break;
            case "4":
                sb.append("已发货 ");
                break;
            case "5":
                sb.append("已签收 ");
                break;
        }

        // With logistics present, for example under status "4", the line reads the shipped label
        // followed by the company name and the waybill, each followed by a space.
        if (pointGoods.getLogistics() != null) {
            sb.append(pointGoods.getLogistics().getCompanyname() + " ");
            sb.append(pointGoods.getLogistics().getWaybill() + " ");
        }

        // goodsinfo is read without a check, so the record must carry it.
        ImageLoader.getInstance().displayImage(pointGoods.getGoodsinfo().getImg(), imageView, ImageLoadUtil.build);
        mGoodsTitleText.setText(pointGoods.getGoodsinfo().getTitle());
        mPointText.setText(pointGoods.getIntegraltotal() + "积分");
        mStatusText.setText(sb.toString());
        mExchangeCountText.setText("兑换数量:" + pointGoods.getNum());
        mNameText.setText("收货人:" + pointGoods.getContact());
        mPhoneText.setText("联系电话:" + pointGoods.getPhone());
        mAddressText.setText("收货地址:" + pointGoods.getAddress());
    }
}
