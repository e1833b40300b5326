/*
 * Shows one points-mall item and lets the user go on to exchange it. onCreate runs in a fixed
 * order: it reads the goods id from the intent, binds and configures the views, then sends the
 * detail request behind a loading dialog. A successful response stores the item in data and fills
 * the views; an error code or a failure shows a toast instead. The exchange button moves on only
 * once data is set and the stock check passes, passing the item to PointExchangeEditActivity.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PointMall;
import com.pridavel.app.entity.PointMallGoodsDetailEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.view.TopbarView;

public class PointExchangeActivity extends BaseActivity {

    private TopbarView mTopbarView;
    private ImageView mImageView;
    private TextView mTitleText;
    private TextView mPointText;
    private TextView mCountText;
    private TextView mDetailText;
    private Button mExchangeButton;
    private TextView mJiageText;

    /**
     * Null until a successful response; exchange() does nothing while it is null.
     */
    private PointMall data;
    /**
     * Taken from the "orderid" extra and sent as the goods id of the detail request.
     */
    private String goodsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange);
        // initData must run before requestData, which sends goodsId, and initView must run before
        // setUpView, which uses the bound views.
        initData();
        initView();
        setUpView();
        requestData();
    }

    private void requestData() {
        startLoadingDialog();
        RequestService.getInstance().getPointGoodsDetail(this, goodsId, PointMallGoodsDetailEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                // The dialog is dismissed on every path, success or failure, before any toast or
                // UI update.
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    PointMallGoodsDetailEntity entity = (PointMallGoodsDetailEntity) resultData;
                    updataUi(entity.getData());
                } else {
                    showToast(resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                dismissLoadingDialog();
                showToast(R.string.please_check_network);
            }
        });
    }

    protected void updataUi(PointMall data) {
        this.data = data;

        ImageLoader.getInstance().displayImage(data.getImg(), mImageView, ImageLoadUtil.build);
        mTitleText.setText(data.getTitle());
        mPointText.setText(data.getIntegral() + "积分");
        // A freenum of "-1" shows the no-limit label; any other value is shown as it is.
        mCountText.setText("份数:" + ("-1".equals(data.getFreenum()) ? "不限数量" : data.getFreenum()));
        mDetailText.setText(data.getContent());
        mJiageText.setText("价格:" + data.getPrice());

    }

    private void initData() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("orderid");
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mImageView = (ImageView) findViewById(R.id.imageview_image);
        mTitleText = (TextView) findViewById(R.id.textview_title);
        mPointText = (TextView) findViewById(R.id.textview_point);
        mCountText = (TextView) findViewById(R.id.textview_count);
        mDetailText = (TextView) findViewById(R.id.textvivew_detail);
        mJiageText = (TextView) findViewById(R.id.textview_jiage);
        mExchangeButton = (Button) findViewById(R.id.button_next);
    }

    private void setUpView() {
        mTopbarView.setCenterText("积分兑换");
        mTopbarView.setLeftView(true, true);

        // Sets the strike-through flag, so the price is drawn crossed out.
        mJiageText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mExchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    protected void exchange() {
        if (data != null) {
            // Stock check: "-1" passes as unlimited; otherwise freenum is parsed as an integer, so
            // "0" shows the shortage toast and "3" proceeds. A non-numeric value makes parseInt
            // throw.
            if (!"-1".equals(data.getFreenum()) && Integer.parseInt(data.getFreenum()) <= 0) {//不等于不限数量,且数量小于等于0
                showToast("对不起,该商品数量不足");
            } else {
                Intent intent = new Intent(this, PointExchangeEditActivity.class);
                // The whole PointMall is passed as an extra, so it has to be Serializable or
                // Parcelable.
                intent.putExtra("pointGoods", data);
                startActivity(intent);
            }
        }
    }
}
