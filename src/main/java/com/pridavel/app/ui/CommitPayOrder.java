/*
 * Lets the user pick a payment method for an order and starts the payment. The order id, amount
 * and item list come from the launching intent; onCreate reads them before building views so the
 * amount label can show them. A tap on a list row sets type, and the pay button sends type,
 * orderid and fin_money to the server, then hands the reply fields to PayUtils for the chosen
 * method. A receiver for the "finsh" action closes this screen. After a successful type 1 payment,
 * the same action is broadcast and FinishPayMoney is started.
 */
package com.pridavel.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.PayWayAdapter;
import com.pridavel.app.entity.AlipayEntity;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.WxPayEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.PayUtils;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommitPayOrder extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private LinearLayout order_layout_topbar_left;
    private List<String> commit_pay_way_list;//支付方式的list
    private List<Integer> commit_pay_picture_list;//支付方式图标的list
    /**
     * Items from the "shop_data" extra; they are only passed on to FinishPayMoney after a
     * successful type 1 payment.
     */
    private List<FragmentNewCarEntity.DataBean> sure_order_shop_data;
    private boolean isSelect = true;
    private ListView commit_pay_way;
    private PayWayAdapter commit_pay_adapter;
    private TextView commit_pay_money;//实付款
    private Button commit_pay_button;
    /**
     * Defaults of "" stay when the intent has no extras; then the amount label reads just "￥".
     */
    private String fin_money = "";
    private String orderid = "";

    /**
     * Writes fin_money and orderid into the caller's intent under the same keys getIntentData
     * reads back; the caller still has to start the activity with that intent.
     */
    public CommitPayOrder newInstance(Intent intent, String fin_money, String orderid) {
        CommitPayOrder commitPayOrder = new CommitPayOrder();
        Bundle bundle = new Bundle();
        bundle.putString("fin_money", fin_money);
        bundle.putString("orderid", orderid);
        intent.putExtras(bundle);
        return commitPayOrder;
    }

    //接收传递过来的数据
    public void getIntentData() {
        //接收意图传递过来的值
        Bundle bundle = this.getIntent().getExtras();
        // If the extras bundle is present but a key is missing, Bundle.getString returns null, so
        // the label would show "￥null" rather than an empty amount.
        if (bundle != null) {
            //订单号
            orderid = bundle.getString("orderid");
            //支付的总价格参数
            fin_money = bundle.getString("fin_money");
            // Unchecked cast of the serialized list; null if "shop_data" was not sent.
            sure_order_shop_data = (List<FragmentNewCarEntity.DataBean>) bundle.getSerializable("shop_data");
        }
        Log.e("CommitPayOrde", orderid + "==" + fin_money);
    }

    private MyBrocasrReciver myBrocasrReciver;

    /**
     * Closes this screen whenever a "finsh" broadcast arrives; it is registered only for that
     * action, so the equals check always matches.
     */
    public class MyBrocasrReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finsh")) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_pay_order);
        // Intent data is read first because initView puts fin_money into the amount label.
        getIntentData();
        myBrocasrReciver = new MyBrocasrReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finsh");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(myBrocasrReciver, intentFilter);

        Log.e("支付总钱数", fin_money + "");
        // initView must run before getdata, which adds to the lists initView creates; getdata must
        // run before bindAdapter, which sets the adapter getdata builds.
        initView();
        getdata();
        bindAdapter();
        initListener();
    }

    private void initListener() {
        commit_pay_way.setOnItemClickListener(this);
        commit_pay_button.setOnClickListener(this);
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 1 matches the one the back key sets in onKeyDown, so the caller sees
                // the same result whichever way the user leaves.
                setResult(1, intent);
                finish();
            }
        });
    }

    private void bindAdapter() {
        commit_pay_way.setAdapter(commit_pay_adapter);
    }

    private void getdata() {
        // Row 0 is the "请选择支付方式" prompt, row 1 "支付宝支付", row 2 "微信支付". The two icons are listed for
        // the two payment rows.
        commit_pay_way_list.add("请选择支付方式");
        commit_pay_way_list.add("支付宝支付");
        commit_pay_way_list.add("微信支付");
        commit_pay_picture_list.add(R.drawable.zhifubao);
        commit_pay_picture_list.add(R.drawable.weixin);
        commit_pay_adapter = new PayWayAdapter(this, commit_pay_way_list, commit_pay_picture_list);
    }

    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("提交订单");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        commit_pay_way = (ListView) findViewById(R.id.commit_pay_way);
        commit_pay_way_list = new ArrayList<String>();
        commit_pay_picture_list = new ArrayList<Integer>();
        commit_pay_money = (TextView) findViewById(R.id.commit_pay_money);
        commit_pay_button = (Button) findViewById(R.id.commit_pay_button);

        commit_pay_money.setText("￥" + fin_money);
    }

    /**
     * Payment method sent to the server: 1 or 2. It starts at 1, so pressing pay without choosing
     * a row takes the type 1 path.
     */
    private int type = 1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        commit_pay_adapter.selectItemState(position);
        commit_pay_adapter.notifyDataSetChanged();
        // Tapping row 0 highlights it in the adapter but leaves type unchanged. Tapping row 2 sets
        // type 2, so the pay button takes the else branch and sends "2".
        if (position == 1) {
            type = 1;
        } else if (position == 2) {
            type = 2;
        }
    }

    @Override
    public void onClick(View view) {
        // type 1 parses the reply as AlipayEntity and passes its sign to PayUtils.payzfb; every
        // other value of type goes to the type 2 branch.
        if (type == 1) {
            Log.e("TAG", "onClick: " + orderid + "=====" + fin_money);
            ShopHttpConfig.Apppay(this, type + "", orderid, fin_money, new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    showPayError();
                }

                @Override
                public void error(Call call, int code) {
                    showPayError();
                }

                @Override
                public void suseff(Call call, Response response, Object o) {
                    final AlipayEntity alipayEntity = (AlipayEntity) o;
                    AlipayEntity.DataBean data = alipayEntity.getData();
                    final String sign = data.getSign();
                    PayUtils.payzfb(CommitPayOrder.this, sign, new PayUtils.PayListener() {
                        @Override
                        public void Success() {
                            // The listener's UI work is posted with runOnUiThread, so it runs on
                            // the main thread whichever thread PayUtils calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast("支付成功");
                                    Intent intent = new Intent();
                                    // Current time in epoch milliseconds, sent to FinishPayMoney
                                    // as "time" together with the order id, the items and the
                                    // amount.
                                    long time = new Date().getTime();
                                    intent.putExtra("time", time);
                                    intent.putExtra("orderid", orderid);
                                    intent.putExtra("shop_data", (Serializable) sure_order_shop_data);
                                    intent.putExtra("totalmoney", fin_money);
                                    intent.setClass(CommitPayOrder.this, FinishPayMoney.class);
                                    startActivity(intent);
                                    // Broadcasting "finsh" also reaches this activity's own
                                    // receiver and any other screen registered for that action.
                                    Intent intent1 = new Intent();
                                    intent1.setAction("finsh");
                                    sendBroadcast(intent1);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void Erro(final String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast("支付失敗" + result);
                                    Log.e("TAG", "run: " + result);
                                }
                            });
                        }
                    });
                }
            }, AlipayEntity.class);
        } else {
            // Sends type "2"; the reply's appid, sign, partnerid, prepayid, noncestr and timestamp
            // are all handed to PayUtils.wxpay.
            ShopHttpConfig.Apppay(this, 2 + "", orderid, fin_money, new Okhttputils.OkutListener() {
                @Override
                public void error(final Call call, IOException e) {
                    showPayError();
                }

                @Override
                public void error(Call call, int code) {
                    showPayError();
                }

                @Override
                public void suseff(final Call call, Response response, Object o) {
                    WxPayEntity wxPayEntity = (WxPayEntity) o;
                    final String wxappid = wxPayEntity.getData().getAppid();
                    final WxPayEntity.DataBean data = wxPayEntity.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String wxsign = data.getSign();
                            String wxpartnerid = data.getPartnerid();
                            String wxprepayid = data.getPrepayid();
                            String wxnoncestr = data.getNoncestr();
                            String wxtimestamp = data.getTimestamp();
                            // After this call the activity neither navigates nor finishes; any
                            // later step depends on PayUtils.wxpay and the "finsh" broadcast.
                            PayUtils.wxpay(CommitPayOrder.this, wxsign, wxappid, wxpartnerid, wxprepayid, wxnoncestr, wxtimestamp, orderid);
                        }
                    });
                }
            }, WxPayEntity.class);
        }
    }

    /**
     * Shared by all four network error callbacks; the toast is posted to the main thread because
     * those callbacks may not run on it.
     */
    private void showPayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast("支付请求失败，请重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrocasrReciver);
    }

    //返回键：带结果 1 关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
            // Returning true consumes the back key, so the default back handling does not also run
            // after finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
