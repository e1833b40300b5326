/*
 * Drives an order-confirmation screen in two modes chosen by the "sorttype" extra: "1" for shop
 * goods (a cart list when gotype is "1", otherwise a single item) and "2" for tickets priced per
 * child, team and adult. onCreate reads the intent, then builds views, the ticket date picker
 * (mode 2 only), the address rows, the adapters and the totals, in an order where each step fills
 * fields that the next one reads. The totals, coupon count, chosen coupon and address id are kept
 * in fields shared by the click handlers and onActivityResult. Address, coupon and payment screens
 * report back through the request/result code pairs 110, 119, 120 and 256. A commit click sends
 * the order over HTTP and, on success, opens CommitPayOrder with the returned order id and amount.
 */
package com.pridavel.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.pridavel.app.R;
import com.pridavel.app.adapter.SureOderListView;
import com.pridavel.app.adapter.SureOderShopAdapter;
import com.pridavel.app.entity.DeliverQueryENtity;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.entity.MyCouponEntity;
import com.pridavel.app.entity.NewPickEntity;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.entity.PickCommitOrderSuccess;
import com.pridavel.app.entity.SureOrederPayinformEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * onClick handles the commit button, both address rows and the hour-picker icon. onItemClick
 * handles taps on the summary list.
 */
public class SureOrderPayInformation extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<String> list_data;
    private ListView sure_order_user_information;
    private SureOderListView sure_order_information_adapter;
    private Button sure_order_commit;
    private SureOderShopAdapter sure_order_shop_adapter;
    private ListView sure_order_shop_list;
    private List<FragmentNewCarEntity.DataBean> sure_order_shop_data;
    /**
     * Bundle key used only by newInstance for the serialized item list.
     */
    private String intent_data = "intentData";
    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private LinearLayout order_layout_topbar_left;
    private FragmentNewCarEntity fragmentNewCarEntity;
    private int item_position;
    private List<MyCouponEntity.DataBean> dataBeen;
    /**
     * Coupon discount in whole units, parsed with Integer.valueOf from the coupon screen's result.
     * getTotalMoney subtracts it from every total it shows.
     */
    private int couponmoney = 0;
    private TextView sure_order_pay_money;
    private TextView sure_order_total_price;
    /**
     * Number of usable coupons from the last successful loadData response. It stays 0 if that
     * request fails, and onItemClick then refuses to open the coupon screen.
     */
    private int numcoupon = 0;
    private MyBrocasrReciver myBrocasrReciver;
    private RelativeLayout sure_order_add_address_relative;
    private TextView sure_order_name;
    private TextView sure_order_phone;
    private TextView sure_order_address;
    private RelativeLayout sure_order_have_address;
    /**
     * "1" takes the cart path, which sums every item. Any other value takes the single-item path,
     * which forces item 0's quantity to "1". It is set to "0" when the extra is absent.
     */
    private String gotype = "0";
    /**
     * Stays empty until the default address loads or the user picks one. Both shop-mode commit
     * paths refuse to submit while it is empty.
     */
    private String addressId = "";
    private RelativeLayout sure_order_peisong_hint;
    /**
     * "1" selects shop goods and "2" selects tickets. Every branch in the class compares against
     * these two literals.
     */
    private String sorttype = "1";
    /**
     * Ticket product that supplies the child, team and adult prices, the open date range and the
     * catid sent with a ticket order.
     */
    private NewPickEntity top;
    private TimePickerView timer_select;
    private TextView sure_order_pick_into_xianshi_hour;
    private ImageView sure_order_pick_into_select_hour;
    private LinearLayout sure_order_shop_pick_linearLayout;
    private RelativeLayout sure_order_pick_into_relative;
    /**
     * Holds top once for each ticket kind whose count is nonzero, in step with pickNum.
     */
    private List<NewPickEntity> pick_data;
    private int childNum;
    private int yuanjiaNum;
    private int shareNum;
    /**
     * Kind codes in the same order as pick_data: 1 for child, 2 for share/team, 3 for adult
     * (yuanjia).
     */
    private List<Integer> pickNum;
    /**
     * Index into dataBeen of the coupon chosen on the coupon screen. onClick reads it to pick
     * couponid.
     */
    private int pos = 0;
    /**
     * Coupon id sent with a shop order. It stays empty unless a coupon index or discount is set.
     */
    private String couponid = "";

    /**
     * Rounds half-up to two decimals. new BigDecimal(double) keeps the exact binary value, so
     * roundTo2Decimals(1.005) returns 1.0: the stored double is slightly below 1.005.
     */
    public double roundTo2Decimals(double value) {
        BigDecimal decimal = new BigDecimal(value);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Puts the list under intent_data and the position under "position" in the caller's intent,
     * then returns a fresh instance that is not attached to that intent. Only the filled intent
     * carries the data.
     */
    public SureOrderPayInformation newInstance(Intent intent, List<OrderShopInfoEntity.DataBean> data, int position) {
        SureOrderPayInformation sureOrderPayInformation = new SureOrderPayInformation();
        Bundle bundle = new Bundle();
        bundle.putSerializable(intent_data, (Serializable) data);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        return sureOrderPayInformation;
    }


    /**
     * In mode 1, reads the serialized FragmentNewCarEntity, gotype and its item list. In mode 2,
     * reads the three ticket counts, which default to 0 through getInt when absent, and the
     * NewPickEntity extra.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            sorttype = intent.getStringExtra("sorttype");
            if (sorttype.equals("1")) {
                fragmentNewCarEntity = (FragmentNewCarEntity) (intent.getExtras().get("fragmentNewCarEntity"));
                gotype = intent.getStringExtra("gotype");
                if (gotype == null) {
                    gotype = "0";
                }
                //商品数据
                sure_order_shop_data = fragmentNewCarEntity.getData();
                Log.e("sure_order_shop_data", "" + sure_order_shop_data.size());
            } else if (sorttype.equals("2")) {
                //取到传过来的各类票的张数
                childNum = intent.getExtras().getInt("child");
                yuanjiaNum = intent.getExtras().getInt("yuanjia");
                shareNum = intent.getExtras().getInt("share");
                top = (NewPickEntity) intent.getSerializableExtra("newpick");
                Log.e("NewPickEntity", "" + childNum + "==" + yuanjiaNum + shareNum + "==" + top.getData().getChild());
            }
            if (sorttype == null) {
                sorttype = "1";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views with findViewById.
        setContentView(R.layout.sure_order_pay_information);
        getIntentData();
        // Lets another screen close this one by broadcasting "finsh". The receiver is unregistered
        // in onDestroy.
        myBrocasrReciver = new MyBrocasrReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finsh");
        registerReceiver(myBrocasrReciver, intentFilter);
        // initView must run first because every later step writes to the views or to list_data,
        // which it creates.
        initView();
        if (sorttype.equals("2")) {
            initTimerSelect();
        }

        // In mode 2, requestAddress creates pick_data and pickNum, which getData then passes to
        // the shop adapter and reads with pick_data.get(0). It therefore has to run before
        // getData.
        requestAddress();
        // getData creates both adapters. bindAdapter can only attach them after this.
        getData();
        calculate();
        bindAdapter();
        initListener();
    }

    /**
     * 请求默认地址，有的话显示，没有的话显示出来让用户选
     */
    private void requestAddress() {
        // Shop mode shows both address rows until the response chooses one, and hides the
        // ticket-date rows.
        if (sorttype.equals("1")) {
            sure_order_shop_pick_linearLayout.setVisibility(View.GONE);
            sure_order_pick_into_relative.setVisibility(View.GONE);
            sure_order_have_address.setVisibility(View.VISIBLE);
            sure_order_peisong_hint.setVisibility(View.VISIBLE);
            sure_order_add_address_relative.setVisibility(View.VISIBLE);

            // Requests addresses with type "1". An HTTP error code shows only the add-address row.
            // An IOException changes nothing, so both rows stay visible.
            ShopHttpConfig.Addresssearch(this, "1", new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {

                }

                @Override
                public void error(Call call, int code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sure_order_have_address.setVisibility(View.GONE);
                            sure_order_add_address_relative.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void suseff(Call call, Response response, Object data2) {

                    // The first returned entry is treated as the default address. addressId is set
                    // on the callback's thread, and the rows are filled on the UI thread.
                    final DeliverQueryENtity deliverQuery = (DeliverQueryENtity) data2;
                    final String province = deliverQuery.getData().get(0).getProvince();
                    final String city = deliverQuery.getData().get(0).getCity();
                    final String country = deliverQuery.getData().get(0).getCounty();
                    final String details = deliverQuery.getData().get(0).getDetails();
                    addressId = deliverQuery.getData().get(0).getAddressid();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sure_order_have_address.setVisibility(View.VISIBLE);
                            sure_order_add_address_relative.setVisibility(View.GONE);
                            sure_order_name.setText(deliverQuery.getData().get(0).getName());
                            sure_order_phone.setText(deliverQuery.getData().get(0).getPhone());
                            sure_order_address.setText(province + city + country + details);
                        }
                    });
                }
            }, DeliverQueryENtity.class);
        } else if (sorttype.equals("2")) {

            // Ticket mode hides all delivery UI. Ticket orders take no address, so addressId is
            // never checked on this path.
            sure_order_shop_pick_linearLayout.setVisibility(View.VISIBLE);
            sure_order_pick_into_relative.setVisibility(View.VISIBLE);
            sure_order_peisong_hint.setVisibility(View.GONE);
            sure_order_have_address.setVisibility(View.GONE);
            sure_order_add_address_relative.setVisibility(View.GONE);
            pick_data = new ArrayList<>();
            decidePickBuyBum();

        }
    }

    /**
     * Adds one entry per nonzero count, in the order child, share, adult. For example, counts
     * child=2, share=0, adult=1 give pick_data [top, top] and pickNum [1, 3]. The same top object
     * is added each time.
     */
    private void decidePickBuyBum() {
        pickNum = new ArrayList<>();
        if (childNum != 0) {
            pick_data.add(top);
            pickNum.add(1);
        }
        if (shareNum != 0) {
            pick_data.add(top);
            pickNum.add(2);
        }
        if (yuanjiaNum != 0) {
            pick_data.add(top);
            pickNum.add(3);
        }
        Log.e(" pickNum", "" + pickNum.size());
    }

    /**
     * 按订单类型统计并显示总价
     */
    private void calculate() {
        // The return values are discarded. Both helpers write the total and pay text views
        // themselves.
        if (sorttype.equals("1")) {
            getTotalMoney(fragmentNewCarEntity.getData());
        }
        if (sorttype.equals("2")) {
            getPickMoney();

        }


    }

    /**
     * Multiplies each count by its price string parsed as a float. Example: child "10.5", team
     * "8", adult "20" with counts 2, 0, 1 gives 21 + 0 + 20 = 41.0. A non-numeric price throws
     * NumberFormatException.
     */
    private float getPickMoney() {
        float childMoney = childNum * (Float.valueOf(top.getData().getChild()));
        float shareMoney = shareNum * (Float.valueOf(top.getData().getTeam()));
        float yuanjiaMoney = yuanjiaNum * (Float.valueOf(top.getData().getAdult()));

        float pickMoney = childMoney + shareMoney + yuanjiaMoney;
        // The sum goes through StringUtil.zeor as a string and is parsed back. The same value is
        // shown as both total and amount to pay, because ticket mode applies no coupon.
        pickMoney = Float.valueOf(StringUtil.zeor("" + pickMoney));
        sure_order_total_price.setText("" + pickMoney);
        sure_order_pay_money.setText("" + pickMoney);
        // The returned value is rounded half-up to two decimals from the exact binary value of the
        // float. getPickData sends this rounded value, not the displayed text.
        BigDecimal bigDecimal = new BigDecimal(pickMoney);
        float floatAllMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return floatAllMoney;
    }

    /**
     * Running sum for the cart path. It is reset to 0 at the start of each cart-path call, so
     * repeated calls do not accumulate.
     */
    private float totalMoney;

    /**
     * Recomputes the total and rewrites both text views on every call, and it is called from
     * calculate, getData, loadData, onActivityResult, commit and onItemClick.
     */
    private float getTotalMoney(List<FragmentNewCarEntity.DataBean> data) {
        float floatAllMoney = 0;
        if (gotype.equals("1")) {
            totalMoney = 0;
            // Cart path: each item adds num × price × mbn_details. Example: items (num "2", price
            // "3.5", details 1) and (num "1", price "10", details 2) give 7 + 20 = 27. A coupon of
            // 5 then shows "￥22.0".
            for (int i = 0; i < data.size(); i++) {
                String buy_num = data.get(i).getNum();
                int details = data.get(i).getMbn_details();
                String fin_money = data.get(i).getPrice();
                float shop_number = Float.parseFloat(buy_num);
                float shop_money = Float.parseFloat(fin_money);
                float shop_total_money = shop_number * shop_money * details;
                totalMoney += shop_total_money;
            }
            Log.e("totalMoney前", "" + totalMoney);
            Log.e("totalMoney后", "" + totalMoney);
            BigDecimal bigDecimal = new BigDecimal(totalMoney);
            float allMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            sure_order_pay_money.setText("￥" + (allMoney - couponmoney));
            sure_order_total_price.setText("￥" + (allMoney - couponmoney));
            return floatAllMoney = allMoney - couponmoney;
        } else {
            if (!gotype.equals("1")) {
                // Single-item path: the data argument is not read. Item 0's num is overwritten
                // with "1", so concretnum is always 1 and the total is mbn_details × price. This
                // path shows no "￥" prefix.
                fragmentNewCarEntity.getData().get(0).setNum("1");
                String num = fragmentNewCarEntity.getData().get(0).getNum();
                String price = fragmentNewCarEntity.getData().get(0).getPrice();
                float concretnum = 1;
                if (Float.valueOf(num) > 0) {
                    concretnum = Float.valueOf(num);
                }
                float concretPrice = Float.valueOf(price);
                float shop_total_money = concretnum * (Float.valueOf(fragmentNewCarEntity.getData().get(0).getMbn_details()) * concretPrice);
                Log.e("TAG", "getTotalMoney: " + shop_total_money);
                // The coupon is subtracted after rounding. For example, price "19.9", details 2
                // and couponmoney 5 round to 39.8 and show 34.8.
                shop_total_money = Float.valueOf(StringUtil.zeor("" + shop_total_money));
                BigDecimal bigDecimal = new BigDecimal(shop_total_money);
                float floatO = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                sure_order_total_price.setText(floatO - couponmoney + "");
                sure_order_pay_money.setText(floatO - couponmoney + "");
                return floatAllMoney = floatO - couponmoney;
            }
            return floatAllMoney;
        }
    }


    /**
     * The summary list's rows go to onItemClick; its row 0 is the coupon row.
     */
    private void initListener() {
        // Listeners are attached last, after the adapters are bound and the views exist.
        sure_order_commit.setOnClickListener(this);
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure_order_add_address_relative.setOnClickListener(this);
        sure_order_have_address.setOnClickListener(this);
        // This icon is visible only in mode 2, which is also the only mode where initTimerSelect
        // builds timer_select.
        sure_order_pick_into_select_hour.setOnClickListener(this);

        // The summary list's item clicks go to onItemClick.
        sure_order_user_information.setOnItemClickListener(this);
    }

    private void bindAdapter() {
        sure_order_user_information.setAdapter(sure_order_information_adapter);
        sure_order_shop_list.setAdapter(sure_order_shop_adapter);
    }

    /**
     * Row order matters: row 0 is the coupon row that onItemClick tests for. The other rows are
     * points, goods payable and freight.
     */
    private void getData() {
        list_data.add("优惠券");
        list_data.add("积分");
        list_data.add("商品应付");
        list_data.add("运费");
        // The adapter receives the fields of both modes. In mode 1, pickNum and pick_data are
        // still null; in mode 2, sure_order_shop_data is null.
        sure_order_shop_adapter = new SureOderShopAdapter(this, pickNum, sure_order_shop_data, sorttype, pick_data,
                childNum, shareNum, yuanjiaNum);
        if (sorttype.equals("1")) {
            // Starts the coupon request before the summary adapter is created below. The response
            // refreshes that adapter through runOnUiThread.
            loadData();
            // Same single-item arithmetic as getTotalMoney, but without StringUtil.zeor and
            // without the coupon. The pre-coupon amount and couponmoney are passed to the adapter
            // separately.
            if (!gotype.equals("1")) {
                fragmentNewCarEntity.getData().get(0).setNum("1");
                String num = fragmentNewCarEntity.getData().get(0).getNum();
                String price = fragmentNewCarEntity.getData().get(0).getPrice();
                float concretnum = 1;
                if (Float.valueOf(num) > 0) {
                    concretnum = Float.valueOf(num);
                }
                float concretPrice = Float.valueOf(price);
                float shop_total_money = concretnum * (Float.valueOf(fragmentNewCarEntity.getData().get(0).getMbn_details()) * concretPrice);
                BigDecimal bigDecimal = new BigDecimal(shop_total_money);
                float floatO = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                sure_order_information_adapter = new SureOderListView(this, list_data, floatO, couponmoney, numcoupon);
            } else {
                Log.e("Tag", "" + getTotalMoney(sure_order_shop_data));
                // The cart total here already has couponmoney subtracted, which is still 0 at this
                // point in onCreate.
                sure_order_information_adapter = new SureOderListView(this, list_data, getTotalMoney(sure_order_shop_data), couponmoney, numcoupon);
            }
        } else {
            // Same sum as getPickMoney, read through pick_data.get(0), which is top. If all three
            // counts are zero, pick_data is empty and get(0) throws IndexOutOfBoundsException.
            float childMoney = (Float.valueOf(pick_data.get(0).getData().getChild()));
            float childmoney = childNum * childMoney;
            float share = (Float.valueOf(pick_data.get(0).getData().getTeam()));
            float sharemoney = shareNum * share;
            float adult = (Float.valueOf(pick_data.get(0).getData().getAdult()));
            float allmoney = yuanjiaNum * adult + childmoney + sharemoney;
            BigDecimal bigDecimal = new BigDecimal(allmoney);
            float floatO = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            sure_order_information_adapter = new SureOderListView(this, list_data, floatO, couponmoney, numcoupon);
        }
    }

    private void initView() {
        order_tobar_back = ((ImageView) findViewById(R.id.imageview_topbar_left_backImage));
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("确认订单");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = ((LinearLayout) findViewById(R.id.layout_topbar_left));
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        // list_data must exist before getData appends the summary rows.
        list_data = new ArrayList<>();
        sure_order_user_information = (ListView) findViewById(R.id.sure_order_user_information);
        sure_order_commit = (Button) findViewById(R.id.sure_order_commit);
        sure_order_shop_list = (ListView) findViewById(R.id.sure_order_shop_list);
        dataBeen = new ArrayList<>();
        sure_order_pay_money = (TextView) findViewById(R.id.sure_order_pay_money);
        sure_order_total_price = ((TextView) findViewById(R.id.sure_order_total_price));
        sure_order_add_address_relative = ((RelativeLayout) findViewById(R.id.sure_order_add_address_relative));
        sure_order_have_address = ((RelativeLayout) findViewById(R.id.sure_order_have_address));
        sure_order_name = ((TextView) findViewById(R.id.sure_order_name));
        sure_order_phone = ((TextView) findViewById(R.id.sure_order_phone));
        sure_order_address = ((TextView) findViewById(R.id.sure_order_address));
        sure_order_peisong_hint = ((RelativeLayout) findViewById(R.id.sure_order_peisong_hint));
        //接送
        sure_order_shop_pick_linearLayout = ((LinearLayout) findViewById(R.id.sure_order_shop_pick_linearLayout));
        sure_order_pick_into_relative = ((RelativeLayout) findViewById(R.id.sure_order_pick_into_relative));
        sure_order_pick_into_select_hour = ((ImageView) findViewById(R.id.sure_order_pick_into_select_hour));
        sure_order_pick_into_xianshi_hour = ((TextView) findViewById(R.id.sure_order_pick_into_xianshi_hour));

        dataBeen = new ArrayList<>();
    }

    /**
     * Asks for coupons usable against the current cart total, sent as a string with type "1".
     */
    private void loadData() {
        //拉取优惠券
        ShopHttpConfig.canUseCoupon(getApplicationContext(), "1", getTotalMoney(sure_order_shop_data) + "", new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {

            }

            @Override
            public void suseff(Call call, Response response, Object data) {
                MyCouponEntity myCouponEntity = (MyCouponEntity) data;
                // dataBeen is replaced with the server's list. Both branches below do the same
                // thing: record the count and refresh the summary row on the UI thread with the
                // current discount.
                dataBeen = myCouponEntity.getData();
                //显示优惠券
                if (dataBeen.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            numcoupon = dataBeen.size();
                            sure_order_information_adapter.refreshData(couponmoney, dataBeen.size());

                        }
                    });
                }
                if (dataBeen.size() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            numcoupon = dataBeen.size();
                            sure_order_information_adapter.refreshData(couponmoney, dataBeen.size());
                        }
                    });
                }
            }
        }, MyCouponEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 returns from adding an address, so the default address is queried again.
        if (requestCode == 110 && resultCode == 110) {
            Log.e("无地址", "" + requestCode);
            requestAddress();
        }
        // 119 returns a chosen address in "back_data", which fills the rows and addressId. With no
        // extras, the default address is queried again instead.
        if (requestCode == 119 && resultCode == 119) {
            if (data.getExtras() != null) {
                DeliverQueryENtity.DataBean dataBean = (DeliverQueryENtity.DataBean) data.getExtras().get("back_data");

                Log.e("返回的数据", dataBean.getName());
                sure_order_name.setText(dataBean.getName());
                sure_order_phone.setText(dataBean.getPhone());
                addressId = dataBean.getAddressid();
                sure_order_address.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getCounty() + dataBean.getDetails());
            } else {
                requestAddress();
            }
        }
        // 120 returns the chosen coupon. "money" must be an integer string, because a value like
        // "5.5" makes Integer.valueOf throw NumberFormatException. The totals are then recomputed
        // and "position" is stored for the commit.
        if (requestCode == 120 && resultCode == 120) {
            if (data.getExtras() != null) {
                String money = data.getExtras().getString("money");
                couponmoney = Integer.valueOf(money);
                getTotalMoney(sure_order_shop_data);
                pos = data.getExtras().getInt("position");
                sure_order_information_adapter.refreshData(couponmoney, numcoupon);
            }
        }
        // 256 with result 1 returns from payment. The cart path opens the all-orders list on tab 0
        // ("全部"); the single-item path just closes.
        if (requestCode == 256 && resultCode == 1) {
            if (gotype.equals("1")) {
                //跳到全部定单页
                Intent intent2 = new Intent(this, ShopAllOrderActivity.class);
                intent2.putExtra("intent_data", "全部");
                intent2.putExtra("intent_position", 0);
                startActivity(intent2);
                finish();
            } else {
                finish();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // One Intent is shared by all cases. Only the address cases configure and start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.sure_order_commit:
                // Uses a coupon when an index or discount has been set. dataBeen.get(pos) indexes
                // the list loaded by loadData, which the coupon screen received.
                if (pos != 0 || couponmoney != 0) {
                    couponid = dataBeen.get(pos).getId();
                }
                Log.e("TAGQ", "onClick: " + couponid + "==");
                if (sorttype.equals("1")) {
                    String orderids = "";
                    int allmoney = 0;
                    if (gotype.equals("1")) {
                        for (int i = 0; i < sure_order_shop_data.size(); i++) {
                            FragmentNewCarEntity.DataBean dataBean = sure_order_shop_data.get(i);
                            String orderid = dataBean.getOrderid();
                            // Joins the cart's order ids with "_". For example, ids a1, b2 and c3
                            // become "a1_b2_c3".
                            if (orderids.length() == 0) {
                                orderids = orderids + orderid;
                            } else {
                                orderids = orderids + "_" + orderid;
                            }
                            String num = dataBean.getNum();
                            Integer innum = Integer.valueOf(num);
                            String price = dataBean.getPrice();
                            float inprice = Float.valueOf(price);
                            allmoney += innum * inprice;
                        }
                        //下单
                        sure_order_shop_data.get(0).getCatid();
                        Log.e("TAG", "onClick: addressId" + addressId + "orderids" + orderids);
                        if (addressId.length() > 0) {
                            // getTotalMoney returns the discounted total, so adding couponmoney
                            // back gives the pre-discount amount. Example: a total of 27 with
                            // coupon 5 sends "27.0" and then "22.0", followed by "0.00" and type
                            // "1".
                            ShopHttpConfig.App_Orederadd(this, orderids, null, null, addressId, couponid, "", (getTotalMoney(fragmentNewCarEntity.getData()) + couponmoney) + "", getTotalMoney(fragmentNewCarEntity.getData()) + "", "0.00", "1", new Okhttputils.OkutListener() {
                                @Override
                                public void error(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.toast("订单创建失败");
                                        }
                                    });
                                }

                                @Override
                                public void error(Call call, int code) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.toast("订单创建失败");
                                        }
                                    });
                                }

                                @Override
                                public void suseff(Call call, Response response, Object data) {
                                    // Opens the payment screen for request code 256 with the order
                                    // id, the server's fin_money and the item list.
                                    // onActivityResult handles its result.
                                    SureOrederPayinformEntity sureOrederPayinformEntity = (SureOrederPayinformEntity) data;
                                    Log.e("TAG", "suseff: " + sureOrederPayinformEntity.getData().getOrderid());
                                    String orderid = sureOrederPayinformEntity.getData().getOrderid();
                                    String fin_money = sureOrederPayinformEntity.getData().getFin_money();
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderid", orderid);
                                    bundle.putString("fin_money", fin_money);
                                    bundle.putSerializable("shop_data", (Serializable) sure_order_shop_data);
                                    intent.putExtras(bundle);
                                    intent.setClass(SureOrderPayInformation.this, CommitPayOrder.class);
                                    startActivityForResult(intent, 256);
                                }
                            }, SureOrederPayinformEntity.class);

                        } else {
                            ToastUtil.toast("请选择收货地址");
                        }
                    } else {
                        if (addressId.length() > 0) {
                            Log.e("gotype", gotype);
                            // Forces quantity "1" before computing the pre-coupon amount floatO,
                            // so the catid and num sent below are item 0's with num "1".
                            fragmentNewCarEntity.getData().get(0).setNum("1");
                            String num = fragmentNewCarEntity.getData().get(0).getNum();
                            String price = fragmentNewCarEntity.getData().get(0).getPrice();
                            float concretnum = 1;
                            if (Float.valueOf(num) > 0) {
                                concretnum = Float.valueOf(num);
                            }
                            float concretPrice = Float.valueOf(price);
                            float shop_total_money = concretnum * (Float.valueOf(fragmentNewCarEntity.getData().get(0).getMbn_details()) * concretPrice);

                            Log.e("TAG", "onClick: sadsadasssssssssssssss" + fragmentNewCarEntity.getData().get(0).getCatid());
                            if (fragmentNewCarEntity.getData().get(0).getNum().equals("0")) {
                                fragmentNewCarEntity.getData().get(0).setNum("1");
                            }
                            BigDecimal bigDecimal = new BigDecimal(shop_total_money);
                            float floatO = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            // Single-item order: no order ids, item 0's catid and num, the
                            // pre-discount amount floatO, floatO minus the coupon, "0.00" and type
                            // "2".
                            ShopHttpConfig.App_Orederadd(this, null, fragmentNewCarEntity.getData().get(0).getCatid(), fragmentNewCarEntity.getData().get(0).getNum(), addressId, couponid, "", floatO + "", (floatO - couponmoney) + "", "0.00", "2", new Okhttputils.OkutListener() {
                                @Override
                                public void error(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.toast("订单创建失败");
                                        }
                                    });
                                }

                                @Override
                                public void error(Call call, int code) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.toast("订单创建失败");
                                        }
                                    });
                                }

                                @Override
                                public void suseff(Call call, Response response, Object data2) {
                                    SureOrederPayinformEntity sureOrederPayinformEntity = (SureOrederPayinformEntity) data2;
                                    Log.e("TAG", "suseff: " + sureOrederPayinformEntity.getData().getOrderid());
                                    String orderid = sureOrederPayinformEntity.getData().getOrderid();
                                    String fin_money = sureOrederPayinformEntity.getData().getFin_money();
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderid", orderid);
                                    bundle.putString("fin_money", fin_money);
                                    bundle.putSerializable("shop_data", (Serializable) sure_order_shop_data);
                                    intent.putExtras(bundle);
                                    intent.setClass(SureOrderPayInformation.this, CommitPayOrder.class);
                                    startActivityForResult(intent, 256);
                                }
                            }, SureOrederPayinformEntity.class);
                        } else {
                            ToastUtil.toast("请选择收货地址");
                        }
                    }
                }
                // This is a separate if rather than an else, so a sorttype outside "1" and "2"
                // submits nothing.
                if (sorttype.equals("2")) {
                    // 提交接送订单
                    getPickData();
                }
                break;
            case R.id.sure_order_have_address:
                // The "have_no_address" extra repeats the request code, and onActivityResult tells
                // 119 (change a shown address) from 110 (add one) by that code.
                intent.setClass(SureOrderPayInformation.this, DeliveryaddressActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("have_no_address", "119");
                startActivityForResult(intent, 119);
                break;
            case R.id.sure_order_add_address_relative:
                intent.setClass(SureOrderPayInformation.this, DeliveryaddressActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("have_no_address", "110");
                startActivityForResult(intent, 110);
                break;
            case R.id.sure_order_pick_into_select_hour:
                // The text view passed here comes back as v in onTimeSelect, which writes the
                // chosen date into it.
                timer_select.show(sure_order_pick_into_xianshi_hour);
                break;
        }
    }

    /**
     * Submits a ticket order with the rounded ticket sum as both amounts, because no coupon
     * applies in this mode.
     */
    private void getPickData() {
        String pickMoney = getPickMoney() + "";
        String hour = sure_order_pick_into_xianshi_hour.getText().toString().trim();
        // The text still holds the "(请选择)" placeholder until a date has been picked, so the order
        // is blocked until then.
        if (hour.equals("(请选择)")) {
            Toast.makeText(this, "请选择入园时间", Toast.LENGTH_SHORT).show();
        } else {
            // Counts are sent in the order adult, child, share, after the date. The catid comes
            // from top through pick_data.get(0).
            ShopHttpConfig.commitPickOrder(getApplicationContext(), pick_data.get(0).getData().getCatid(), "", "", pickMoney, pickMoney, hour, yuanjiaNum + "", childNum + "", shareNum + "", new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("订单创建失败");
                        }
                    });
                }

                @Override
                public void error(Call call, final int code) {
                    Log.e("提交", "失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // HTTP error codes are mapped to sold-out or shortage messages on the
                            // UI thread.
                            decideOverplusType(code);
                        }
                    });
                }

                @Override
                public void suseff(Call call, Response response, Object data) {
                    Log.e("提交", "成功");
                    final PickCommitOrderSuccess pickCommitOrderSuccess = (PickCommitOrderSuccess) data;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            String orderid = pickCommitOrderSuccess.getData().getOrderid();
                            String fin_money = pickCommitOrderSuccess.getData().getFin_money();
                            intent.setClass(getApplicationContext(), CommitPayOrder.class);
                            Log.e("支付跳转", orderid + fin_money);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", orderid);
                            bundle.putString("fin_money", fin_money);
                            intent.putExtras(bundle);
                            // Started without a result code, so the request-code 256 handling in
                            // onActivityResult never runs for ticket orders.
                            startActivity(intent);
                        }
                    });
                }
            }, PickCommitOrderSuccess.class);
        }
    }

    /**
     * 根据余票状态码提示用户
     *
     * @param code
     */
    private void decideOverplusType(int code) {
        // 389 and 390 mean non-special or special tickets are sold out; 391 and 392 mean not
        // enough of them remain. Any other code shows nothing.
        if (code == 389) {
            Toast.makeText(this, "非特价票已售空", Toast.LENGTH_SHORT).show();
        } else if (code == 390) {
            Toast.makeText(this, "特价票已售空", Toast.LENGTH_SHORT).show();
        } else if (code == 391) {
            Toast.makeText(this, "非特价票不足", Toast.LENGTH_SHORT).show();
        } else if (code == 392) {
            Toast.makeText(this, "特价票不足", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same yyyy-MM-dd pattern that initTimerSelect parses, so picked dates have the same
     * format as the open dates.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Limits the picker to the product's open date range, parsed from openTimeSta and openTimeEnd
     * as yyyy-MM-dd.
     */
    private void initTimerSelect() {

        String openTimeEnd = top.getData().getOpenTimeEnd();
        String openTimeSta = top.getData().getOpenTimeSta();
        Calendar.getInstance();
        Calendar overplusCalender = Calendar.getInstance();//今年
        overplusCalender.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        int startYear = 0;
        int startMonth = 0;
        int startDay = 0;
        int endYear = 0;
        int endMonth = 0;
        int eendDay = 0;
        // If either parse fails, no calendar has been changed yet and all six fields stay 0, so
        // set(0, 0, 0) is then applied to both calendars.
        try {
            date1 = sdf.parse(openTimeEnd);
            date2 = sdf.parse(openTimeSta);
            startDate.setTime(date2);
            endDate.setTime(date1);
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH);
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH);
            eendDay = endDate.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // After a successful parse this only re-sets the same year, month and day, which leaves
        // both dates unchanged.
        startDate.set(startYear, startMonth, startDay);
        endDate.set(endYear, endMonth, eendDay);
        timer_select = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        TextView textView = (TextView) v;
                        textView.setText(getTime(date));
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xffffff)
                .setDecorView(null).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. The receiver must be unregistered before the
        // activity is gone.
        unregisterReceiver(myBrocasrReciver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no coupons, a tap on any row only shows a toast. Otherwise only row 0 opens the
        // coupon screen, with the current total and coupon list, for request code 120.
        if (numcoupon == 0) {
            ToastUtil.toast("你还没有优惠券");
        } else {
            Intent intent = new Intent();
            if (position == 0) {
                intent.setClass(this, CanUseCouponActivity.class);
                intent.putExtra("totalmoney", getTotalMoney(sure_order_shop_data) + "");
                Bundle bundle = new Bundle();
                bundle.putSerializable("coupondata", (Serializable) dataBeen);
                intent.putExtras(bundle);
                startActivityForResult(intent, 120);
            }
        }
    }

    /**
     * Closes this screen when the "finsh" broadcast arrives, for example after another screen has
     * finished the order.
     */
    public class MyBrocasrReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finsh")) {
                finish();
            }
        }
    }
}
