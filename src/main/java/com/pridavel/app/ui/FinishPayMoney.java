package com.pridavel.app.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.FinishPayOrderDetailsAdapter;
import com.pridavel.app.entity.FragmentNewCarEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 支付完成之后的订单
 *
 */
public class FinishPayMoney extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are filled from intent extras in getIntentData.
     */
    private List<FragmentNewCarEntity.DataBean> sure_order_shop_data;
    private String orderid;
    private String time;
    private String totalmoney;

    private ListView finish_pay_Order_details_listView;
    private LinearLayout order_layout_topbar_left;
    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private FinishPayOrderDetailsAdapter adapter;
    private TextView finish_pay_Order_details_bianhao;
    private TextView finish_pay_Order_details_pay_moner_hour;
    private LinearLayout finish_pay_Order_details_find_kefu;
    private TextView finish_pay_Order_details_copy;
    private TextView finish_pay_Order_details_all_money;
    private TextView finish_pay_Order_details_heji;

    /**
     * 接收传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Expects extras "shop_data" (a serializable list of DataBean), "orderid" and "totalmoney"
        // as strings, and "time" as the payment time in milliseconds.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Unchecked cast. Element types are not checked here, so a list of another type fails
            // only when its items are read.
            sure_order_shop_data = (List<FragmentNewCarEntity.DataBean>) extras.getSerializable("shop_data");
            orderid = extras.getString("orderid");
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(extras.getLong("time")));
            totalmoney = extras.getString("totalmoney");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_pay_order_details);
        // Must run before initView, which builds the adapter from sure_order_shop_data.
        getIntentData();
        initView();
        setView();
        // Must follow initView, which creates the adapter.
        bindAdapter();
        initListener();

    }

    private void initListener() {
        //返回
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //复制到剪切板
        finish_pay_Order_details_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy_word = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order id as it is displayed, trimmed, not the orderid field.
                String copy_trim = finish_pay_Order_details_bianhao.getText().toString().trim();
                ClipData clipData = ClipData.newPlainText("Label", copy_trim);
                copy_word.setPrimaryClip(clipData);
                //判断剪切板是否为空
                if (copy_word.getPrimaryClip().toString().trim() != null) {
                    Toast.makeText(FinishPayMoney.this.getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The customer-service row is handled in the activity's onClick.
        finish_pay_Order_details_find_kefu.setOnClickListener(this);
    }

    private void bindAdapter() {
        finish_pay_Order_details_listView.setAdapter(adapter);
    }

    private void setView() {
        finish_pay_Order_details_pay_moner_hour.setText(time);
        finish_pay_Order_details_bianhao.setText(orderid);

        // The same total is shown in two places.
        finish_pay_Order_details_heji.setText(totalmoney);
        finish_pay_Order_details_all_money.setText(totalmoney);
    }

    private void initView() {
        //返回键
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        //标题
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("订单详情");
        //右侧键
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        //返回键包裹布局
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);

        //listview
        finish_pay_Order_details_listView = (ListView) findViewById(R.id.finish_pay_Order_details_listView);
        adapter = new FinishPayOrderDetailsAdapter(this, sure_order_shop_data);
        finish_pay_Order_details_bianhao = (TextView) findViewById(R.id.finish_pay_Order_details_bianhao);
        finish_pay_Order_details_pay_moner_hour = (TextView) findViewById(R.id.finish_pay_Order_details_pay_moner_hour);
        finish_pay_Order_details_find_kefu = (LinearLayout) findViewById(R.id.finish_pay_Order_details_find_kefu);
        finish_pay_Order_details_copy = (TextView) findViewById(R.id.finish_pay_Order_details_copy);
        finish_pay_Order_details_all_money = (TextView) findViewById(R.id.finish_pay_Order_details_all_money);
        finish_pay_Order_details_heji = (TextView) findViewById(R.id.finish_pay_Order_details_heji);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_pay_Order_details_find_kefu:
                // The call starts only if CALL_PHONE is already granted. Otherwise the tap does
                // nothing and no permission is requested.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + 10086));
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
        }
    }


}
