/*
 * Shows one order's details from a serializable DataBean and three code strings (status, type,
 * usertype) read from the starting intent's extras. onCreate runs in a fixed order: read extras,
 * find views, fill in the product and price (setView), set the status texts (decideType), then
 * attach click handlers. setView and decideType need both the views and the extras, so they must
 * stay after initView and getIntenData. Type "1" orders show the receiver's address block and a
 * status-dependent hint; type "2" orders hide most product rows and only show a pickup address
 * when usertype is "2". The copy link puts the order number on the clipboard, and the service row
 * opens a chat.
 */
package com.pridavel.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.OrderShopInfoEntity.DataBean;
import com.pridavel.app.utils.im.IMFactory;
import com.squareup.picasso.Picasso;

public class ItemOrderDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extras key for the serialized DataBean; newInstance writes under it and getIntenData reads
     * it back.
     */
    private String intent_data = "intentData";

    private DataBean dataBean;
    /**
     * Order state code, "1" to "8"; decideType uses it only for type "1" orders.
     */
    private String status;
    /**
     * Order kind: "1" for a shipped order with receiver details, "2" for a pickup item; any other
     * value leaves both branches untouched.
     */
    private String type;
    /**
     * Only checked for type "2" orders, where "2" shows the pickup address and "1" hides it.
     */
    private String usertype;
    private double total_money;
    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private LinearLayout order_layout_topbar_left;
    private ImageView order_shop_details_picture;
    private TextView order_shop_details_name;
    private TextView order_shop_details_mbn_details;
    private TextView order_shop_details_peiSong;
    private TextView order_shop_details_lengLian;
    private TextView order_shop_details_details;
    private TextView order_shop_details_money;
    private TextView order_details_all_money;
    private TextView order_details_heji;
    private TextView order_details_bianhao;
    private TextView order_details_picture_hint;
    private TextView order_details_picture_hint_word;
    private TextView order_details_pay_moner_hour;
    private TextView order_details_pay_hour;
    private TextView order_details_push_hour;
    private TextView order_details_push;
    private TextView order_details_copy;
    private RelativeLayout order_details_find_kefu;
    private LinearLayout lin_push;
    private LinearLayout order_shop_details_hint;
    private LinearLayout item_shop_pick_address_linearLayout;
    private TextView item_shop_pick_address;
    private TextView order_shop_num;
    private RelativeLayout itemdetails_address;
    private TextView itemdetails__name;
    private TextView itemdetails_phone;
    private TextView item_details_address;

    /**
     * Puts the DataBean and the three code strings into the given intent under the keys
     * getIntenData reads. The caller must start the activity with that intent for the data to
     * arrive.
     */
    public ItemOrderDetails newInstance(Intent intent, DataBean dataBean, String status, String type, String user) {
        ItemOrderDetails itemOrderDetails = new ItemOrderDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable(intent_data, dataBean);
        bundle.putString("status", status);
        bundle.putString("type", type);
        bundle.putString("usertype", user);
        intent.putExtras(bundle);
        return itemOrderDetails;
    }

    /**
     * 获取Intent数据
     */
    public void getIntenData() {
        // With no extras every field stays null, and the equals calls in setView and decideType
        // would then throw NullPointerException. A caller must always supply type, and status and
        // usertype where they are read.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataBean = (DataBean) bundle.getSerializable(intent_data);
            status = bundle.getString("status");
            type = bundle.getString("type");
            usertype = bundle.getString("usertype");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        getIntenData();
        initView();
        setView();
        decideType();
        initListener();
    }

    /**
     * The back and copy views get their own listeners; only the service row is routed through
     * onClick.
     */
    private void initListener() {
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        order_details_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制功能
                ClipboardManager copy_word = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order number as currently displayed, so setView must already have
                // filled it.
                String copy_trim = order_details_bianhao.getText().toString().trim();

                //生成剪切板数据
                ClipData label = ClipData.newPlainText("Label", copy_trim);
                //设置数据到剪切板
                copy_word.setPrimaryClip(label);
                //获取剪切板的数据
                ClipData primaryClip = copy_word.getPrimaryClip();
                // The toast is shown whenever the clipboard returns a clip.
                if (primaryClip.toString().trim() != null) {
                    Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        order_details_find_kefu.setOnClickListener(this);

    }

    /**
     * Runs after setView, so for type "1" the lin_push visibility chosen here overrides what
     * setView set. Statuses map to hints as follows: 1 asks for payment, 2 waits for shipment, 3
     * shipped, 4 refund in progress, 5 and 7 trade complete, 6 refund succeeded, 8 refund failed.
     * Statuses 1 and 2 hide lin_push; 3 to 8 show it. Any other status leaves the layout defaults.
     */
    private void decideType() {
        if (type.equals("1")) {
            itemdetails_address.setVisibility(View.VISIBLE);
            item_details_address.setText(dataBean.getReAddress());
            itemdetails__name.setText(dataBean.getReName());
            itemdetails_phone.setText(dataBean.getRePhone());
            if (status.equals("1")) {
                order_details_picture_hint_word.setText("购物愉快");
                order_details_picture_hint.setText("请尽快支付");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                lin_push.setVisibility(View.GONE);
                order_details_pay_hour.setText("");
            } else if (status.equals("2")) {
                lin_push.setVisibility(View.GONE);
                order_details_picture_hint_word.setText("请耐心等待");
                order_details_picture_hint.setText("我们会尽快为您发货");
                // The pay-time view gets the time first and is then relabelled as the "pay time"
                // caption, so only the label remains. The time itself appears in pay_moner_hour
                // and push_hour.
                order_details_pay_hour.setText(dataBean.getPay_time());
                order_details_push_hour.setVisibility(View.VISIBLE);
                order_details_push.setVisibility(View.GONE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
                order_details_push_hour.setText(dataBean.getPay_time());
            } else if (status.equals("3")) {
                lin_push.setVisibility(View.VISIBLE);
                order_details_picture_hint_word.setText("请耐心等待");
                order_details_picture_hint.setText("卖家已发货");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
            } else if (status.equals("4")) {
                lin_push.setVisibility(View.VISIBLE);
                order_details_picture_hint_word.setText("请耐心等待");
                order_details_picture_hint.setText("正在退款");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
            } else if (status.equals("5")) {
                order_details_picture_hint_word.setText("购物愉快");
                order_details_picture_hint.setText("交易完成");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                lin_push.setVisibility(View.VISIBLE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
            } else if (status.equals("6")) {
                order_details_picture_hint_word.setText("购物愉快");
                order_details_picture_hint.setText("退款成功");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                lin_push.setVisibility(View.VISIBLE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
            } else if (status.equals("7")) {
                order_details_picture_hint_word.setText("购物愉快");
                order_details_picture_hint.setText("交易完成");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                lin_push.setVisibility(View.VISIBLE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
            } else if (status.equals("8")) {
                lin_push.setVisibility(View.VISIBLE);
                order_details_picture_hint_word.setText("请耐心等待");
                order_details_picture_hint.setText("退款失败");
                order_details_push_hour.setVisibility(View.GONE);
                order_details_push.setVisibility(View.GONE);
                order_details_pay_moner_hour.setText(dataBean.getPay_time());
                order_details_pay_hour.setText("付款时间:");
            }
        }

    }

    /**
     * Fills in the product block. Type "1" shows the minimum-purchase note, the quantity and the
     * extra requirements. Type "2" hides those and the status hints and shows the pay time
     * directly. Fields after the branch apply to every type.
     */
    private void setView() {
        if (type.equals("1")) {
            //设置visibility
            item_shop_pick_address_linearLayout.setVisibility(View.GONE);
            order_shop_details_hint.setVisibility(View.VISIBLE);
            order_shop_details_details.setVisibility(View.VISIBLE);
            order_shop_details_details.setText("(一件起售 " + dataBean.getDetails() + ")");
            order_shop_num.setText("×" + dataBean.getBuy_num());
            order_shop_details_mbn_details.setText(dataBean.getMbn_details());
        } else if (type.equals("2")) {//自提商品
            lin_push.setVisibility(View.GONE);
            order_shop_details_mbn_details.setVisibility(View.GONE);//额外要求
            order_shop_details_hint.setVisibility(View.GONE);
            order_shop_details_details.setVisibility(View.GONE);
            order_shop_num.setVisibility(View.GONE);//商品数量
            order_details_picture_hint_word.setVisibility(View.GONE);
            order_details_picture_hint.setVisibility(View.GONE);
            order_details_push_hour.setVisibility(View.GONE);
            order_details_pay_moner_hour.setText(dataBean.getPay_time());

            // Both usertype checks are independent, so a value other than "1" or "2" leaves the
            // pickup row in its layout default.
            if (usertype.equals("2")) {
                item_shop_pick_address_linearLayout.setVisibility(View.VISIBLE);
                item_shop_pick_address.setText(dataBean.getAddress());
            }
            if (usertype.equals("1")) {
                item_shop_pick_address_linearLayout.setVisibility(View.GONE);
            }
        }
        order_shop_details_name.setText(dataBean.getName());

        order_details_bianhao.setText(dataBean.getOrderid());
        // The unit price is the final amount divided by the quantity, both parsed as doubles. For
        // example, fin_money "30" and buy_num "3" display "￥10.0". A zero quantity gives Infinity
        // or NaN, and non-numeric text throws NumberFormatException.
        order_shop_details_money.setText("￥" + (Double.valueOf(dataBean.getFin_money()) / Double.valueOf(dataBean.getBuy_num())));
        // The image is loaded asynchronously by Picasso only when a URL is present; otherwise the
        // layout's image stays.
        if (dataBean.getImg() != null) {
            Picasso.with(this).load(dataBean.getImg()).into(order_shop_details_picture);
        }
        // The subtotal and the grand total both show the unconverted final amount string.
        order_details_heji.setText("￥" + dataBean.getFin_money());
        order_details_all_money.setText("￥" + dataBean.getFin_money());
    }

    /**
     * Reuses a shared top bar layout: it shows the back arrow and title and hides the right-hand
     * message icon.
     */
    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("订单详情");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);

        order_shop_details_picture = (ImageView) findViewById(R.id.order_shop_details_picture);//商品图片

        order_shop_details_name = (TextView) findViewById(R.id.order_shop_details_name);//商品名字
        order_shop_details_mbn_details = (TextView) findViewById(R.id.order_shop_details_mbn_details);//额外详情
        order_shop_details_peiSong = (TextView) findViewById(R.id.order_shop_details_peiSong);//配送
        order_shop_details_lengLian = (TextView) findViewById(R.id.order_shop_details_lengLian);//冷链
        order_shop_details_details = (TextView) findViewById(R.id.order_shop_details_details);
        order_shop_details_money = (TextView) findViewById(R.id.order_shop_details_money);//单价
        order_details_all_money = (TextView) findViewById(R.id.order_details_all_money);//所有钱
        order_details_heji = (TextView) findViewById(R.id.order_details_heji);//合计
        order_details_bianhao = (TextView) findViewById(R.id.order_details_bianhao);//编号
        order_details_picture_hint = (TextView) findViewById(R.id.order_details_picture_hint);
        order_details_picture_hint_word = (TextView) findViewById(R.id.order_details_picture_hint_word);
        order_details_pay_moner_hour = (TextView) findViewById(R.id.order_details_pay_moner_hour);
        order_details_pay_hour = (TextView) findViewById(R.id.order_details_pay_hour);
        order_details_push_hour = (TextView) findViewById(R.id.order_details_push_hour);
        order_details_push = (TextView) findViewById(R.id.order_details_push);
        order_details_copy = (TextView) findViewById(R.id.order_details_copy);
        order_details_find_kefu = (RelativeLayout) findViewById(R.id.order_details_find_kefu);
        lin_push = (LinearLayout) findViewById(R.id.lin_push);
        order_shop_details_hint = (LinearLayout) findViewById(R.id.order_shop_details_hint);
        item_shop_pick_address_linearLayout = (LinearLayout) findViewById(R.id.item_shop_pick_address_linearLayout);
        item_shop_pick_address = (TextView) findViewById(R.id.item_shop_pick_address);
        order_shop_num = (TextView) findViewById(R.id.order_shop_num);

        itemdetails_address = (RelativeLayout) findViewById(R.id.itemdetails_address);
        itemdetails__name = (TextView) findViewById(R.id.itemdetails__name);
        itemdetails_phone = (TextView) findViewById(R.id.itemdetails_phone);
        item_details_address = (TextView) findViewById(R.id.item_details_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_find_kefu:
                // Opening the customer service chat is delegated to IMFactory with this activity
                // as context.
                IMFactory.openChatServiceContact(this);
                break;
        }
    }
}
