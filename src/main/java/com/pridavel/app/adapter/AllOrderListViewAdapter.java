/*
 * Binds a list of order rows to a reusable item layout and turns each row's buttons into order
 * actions. What appears on screen depends on both the tab name given at construction and the row's
 * status string. getView fills a view holder, then decideOrder sets button labels and visibility
 * for the named tab. On the "全部" tab, hintMessage instead maps the numeric status to buttons and a
 * hint. The three buttons carry their row position as a tag and share one click handler, which
 * opens payment, refund, review or tracking screens or sends requests through ShopHttpConfig,
 * whose callbacks are posted to a Handler before showing toasts, sending a "daifukuan" broadcast
 * or asking the owner, through CallBackListener, to reload the tab.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.entity.OrderShopInfoEntity.DataBean;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.ApplyBackMoney;
import com.pridavel.app.ui.CommitPayOrder;
import com.pridavel.app.ui.EvaluateActivity;
import com.pridavel.app.ui.MapZootm;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部 待付款 待发货 待确认 已完成 待退款
 */


public class AllOrderListViewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Created with the adapter, so it is bound to the looper of the thread that built it; every
     * request result below is posted through it, moving toasts, broadcasts and reload requests off
     * whatever thread runs the network callback.
     */
    private Handler handler = new Handler();
    /**
     * Backing list for every position lookup; only getCount tolerates null, because getItem,
     * getView, addload, clearData and every click action index or modify it directly.
     */
    private List<DataBean> data;
    private Context context;
    /**
     * 订单分页名称
     */
    private String order_item;

    /**
     * 金额
     */
    private String money;
    /**
     * 订单的状态
     */
    private String status;


    /**
     * The list is kept by reference, so the caller's list and this adapter share rows. order_item
     * must be non-null because getView and onClick call equals on it, and it should be one of the
     * six tab labels compared below, otherwise decideOrder changes nothing.
     */
    public AllOrderListViewAdapter(List<DataBean> data, Context context, String order_item) {
        this.data = data;
        this.context = context;
        this.order_item = order_item;
    }

    /**
     * The success paths of the pickup refund and of delete call this without a null check, so
     * setCallBackListener must run before either request can finish.
     */
    private CallBackListener callBackListener;

    /**
     * Lets the owning screen reload one tab; refreshData receives this adapter's tab name so the
     * owner knows which page to fetch again.
     */
    public interface CallBackListener {
        void refreshData(String order_item);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Replaces the list reference, so later addload and clearData calls act on the list passed
     * here.
     */
    public void refreshAdapter(List<DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends one more page to the current list in place; the current list must be non-null and
     * modifiable.
     */
    public void addload(List<DataBean> all_order_listView_data) {
        data.addAll(all_order_listView_data);
        notifyDataSetChanged();
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Empties the list in place without notifying the view; refreshAdapter and addload are the
     * calls that notify.
     */
    public void clearData() {
        data.clear();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list lets the adapter be attached before the first load arrives.
        return data != null ? data.size() : 0;
    }

    @Override
    public DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AllOrderItemViewHolder holder;
        // Inflates only when there is no recycled view and caches each child lookup in a holder
        // stored as the view's tag. A recycled view keeps whatever text and visibility the
        // previous row left, which is why the branches below set each view explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_order_item, parent, false);
            holder = new AllOrderItemViewHolder();

            holder.order_shop_active = (TextView) convertView.findViewById(R.id.order_shop_active);
            holder.order_shop_name = (TextView) convertView.findViewById(R.id.order_shop_name);

            holder.order_shop_details = (TextView) convertView.findViewById(R.id.order_shop_details);
            holder.order_shop_money = (TextView) convertView.findViewById(R.id.order_shop_money);
            holder.order_shop_mbn_details = (TextView) convertView.findViewById(R.id.order_shop_mbn_details);

            holder.order_shop_cancel = (TextView) convertView.findViewById(R.id.order_shop_cancel);

            holder.order_shop_picture = (ImageView) convertView.findViewById(R.id.order_shop_picture);

            holder.order_shop_hint = (TextView) convertView.findViewById(R.id.order_shop_hint);
            holder.order_shop_hour = (TextView) convertView.findViewById(R.id.order_shop_hour);
            holder.order_shop_apply_back_money = (TextView) convertView.findViewById(R.id.order_shop_apply_back_money);

            holder.sure_order_shop_pick_address = (TextView) convertView.findViewById(R.id.sure_order_shop_pick_address);
            holder.order_shop_hint_peisong_lenglian = (LinearLayout) convertView.findViewById(R.id.order_shop_hint_peisong_lenglian);
            holder.sure_order_shop_shanghu_address = (LinearLayout) convertView.findViewById(R.id.sure_order_shop_shanghu_address);
            holder.order_shop_guoqi = (ImageView) convertView.findViewById(R.id.order_shop_guoqi);

            convertView.setTag(holder);
        } else {
            holder = (AllOrderItemViewHolder) convertView.getTag();
        }


        // Type 1 shows the delivery hint and the two detail lines; type 2 shows the pickup address
        // box filled with the row's address. For any other type neither branch runs and these four
        // views keep their recycled state.
        if (data.get(position).getType() == 1) {
            holder.sure_order_shop_shanghu_address.setVisibility(View.GONE);
            holder.order_shop_hint_peisong_lenglian.setVisibility(View.VISIBLE);
            holder.order_shop_mbn_details.setVisibility(View.VISIBLE);
            holder.order_shop_details.setVisibility(View.VISIBLE);
            holder.order_shop_mbn_details.setText(data.get(position).getMbn_details());
            // Example: details "5kg" is shown as "(一件起售 5kg)".
            holder.order_shop_details.setText("(一件起售 " + data.get(position).getDetails() + ")");

        } else if (data.get(position).getType() == 2) {
            holder.sure_order_shop_shanghu_address.setVisibility(View.VISIBLE);
            holder.order_shop_hint_peisong_lenglian.setVisibility(View.GONE);
            holder.order_shop_mbn_details.setVisibility(View.GONE);
            holder.order_shop_details.setVisibility(View.GONE);

            holder.sure_order_shop_pick_address.setText(data.get(position).getAddress());

            //提货地址
        }

        Picasso.with(context).load(data.get(position).getImg()).into(holder.order_shop_picture);
        holder.order_shop_name.setText(data.get(position).getName());
        // Example: a fin money of "12.5" is shown as "¥ 12.5/单".
        holder.order_shop_money.setText("¥ " + data.get(position).getFin_money() + "/单");
        holder.order_shop_hour.setText(data.get(position).getOrder_time());
        // The position tag is how onClick finds its row; it is set on every bind because a
        // recycled view moves to a new position.
        holder.order_shop_active.setTag(position);
        holder.order_shop_apply_back_money.setTag(position);
        holder.order_shop_cancel.setTag(position);
        String hint = data.get(position).getStatus();


        // Tab buttons are set first; on the "全部" tab none of decideOrder's branches match, and the
        // block below derives buttons and hint from the status instead.
        decideOrder(holder, hint, position);


        // Only the "全部" tab reaches hintMessage here; "待退款" calls it inside decideOrder and the
        // other tabs set a fixed hint text there.
        if (order_item.equals("全部")) {

            String status = data.get(position).getStatus();


            String hintmessage = hintMessage(status, holder, position);

            holder.order_shop_hint.setText(hintmessage);
        }

        // The adapter itself handles all three buttons and tells them apart by view id in onClick.
        holder.order_shop_active.setOnClickListener(this);
        holder.order_shop_apply_back_money.setOnClickListener(this);
        holder.order_shop_cancel.setOnClickListener(this);

        return convertView;
    }

    /**
     * 按照分页判断订单类型信息
     *
     * @param holder
     * @param hint
     * @param position
     */
    private void decideOrder(AllOrderItemViewHolder holder, String hint, int position) {
        // Each tab sets the same group of views so a recycled row does not keep buttons from
        // another tab. A goodStatus of "2" shows the yiguoqi image, and onClick refuses payment
        // for that same value.
        if (order_item.equals("待付款")) {

            if (data.get(position).getGoodStatus().equals("2")) {
                holder.order_shop_guoqi.setVisibility(View.VISIBLE);
                holder.order_shop_guoqi.setImageResource(R.mipmap.yiguoqi);
            } else {

                holder.order_shop_guoqi.setVisibility(View.GONE);
            }
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.VISIBLE);
            holder.order_shop_active.setVisibility(View.VISIBLE);
            holder.order_shop_cancel.setText("取消订单");
            holder.order_shop_active.setText("去支付");
            holder.order_shop_hint.setText("待支付");


        } else if (order_item.equals("待发货")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            // On this tab only type 1 rows get the refund and remind buttons; for other types only
            // the expired image is hidden.
            if (decideType(position)) {
                holder.order_shop_apply_back_money.setVisibility(View.VISIBLE);
                holder.order_shop_active.setVisibility(View.VISIBLE);
                holder.order_shop_active.setText("提醒发货");
                holder.order_shop_cancel.setVisibility(View.GONE);
                holder.order_shop_hint.setText("待发货");
            }

        } else if (order_item.equals("待确认")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            // Type 1 offers logistics tracking and confirm receipt, type 2 only the entry
            // confirmation, matching the "1" and "3" codes onClick sends to ConfirmReceipt.
            if (data.get(position).getType() == 1) {
                holder.order_shop_apply_back_money.setVisibility(View.VISIBLE);
                holder.order_shop_cancel.setVisibility(View.VISIBLE);
                holder.order_shop_active.setVisibility(View.VISIBLE);
                holder.order_shop_cancel.setText("查看物流");
                holder.order_shop_active.setText("确认收货");
                holder.order_shop_hint.setText("待确认");


            } else if (data.get(position).getType() == 2) {

                holder.order_shop_apply_back_money.setVisibility(View.VISIBLE);
                holder.order_shop_cancel.setVisibility(View.GONE);
                holder.order_shop_active.setVisibility(View.VISIBLE);
                holder.order_shop_active.setText("确认入园");
                holder.order_shop_hint.setText("待确认");

            }

        } else if (order_item.equals("已完成")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            // The review button stays visible here; its label follows ismark, 1 for reviewed and 2
            // for not, and any other value leaves the previous label.
            holder.order_shop_active.setVisibility(View.VISIBLE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            //1=已评价  2=没评价
            if (data.get(position).getIsmark() == 1) {
                holder.order_shop_active.setText("已评价");


            } else if (data.get(position).getIsmark() == 2) {
                holder.order_shop_active.setText("立即评价");


            }

            holder.order_shop_hint.setText("交易成功");

        } else if (order_item.equals("待退款")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.GONE);
            // The refund tab hides all buttons and takes its hint from the status, e.g. "4" gives
            // "退款中", "6" gives "退款成功" and "8" gives "退款失败".
            holder.order_shop_hint.setText(hintMessage(hint, holder, position));
        }
    }

    /**
     * true 为送货上门
     *
     * @param pos
     * @return
     */
    private boolean decideType(int pos) {

        // True only for type 1; type 2 and any other value are treated as not door delivery, so
        // applyBackMoney takes the dialog path for them.
        return data.get(pos).getType() == 1;
    }

    /**
     * Sets the buttons for one status string and returns the hint text to show; hint must be
     * non-null. A status none of the branches match returns "" and leaves every button as the row
     * last had it.
     */
    private String hintMessage(String hint, AllOrderItemViewHolder holder, int position) {
        String hintmessage = "";
        //订单状态（-1=交易关闭，0=购物车，1=待付款，2=待发货，3=待确认，4=退款中，5=交易成功，6=退款成功，7=交易成功，8=退款失败）
        if (hint.equals("-1")) {
            // Closed orders offer only deletion, which onClick routes to DeleteOrder.
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.VISIBLE);
            holder.order_shop_active.setText("删除订单");
            hintmessage = "交易关闭";
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);

        } else if (hint.equals("1")) {

            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.VISIBLE);
            holder.order_shop_active.setVisibility(View.VISIBLE);

            // Same expiry rule as the "待付款" tab in decideOrder.
            if (data.get(position).getGoodStatus().equals("2")) {
                holder.order_shop_guoqi.setVisibility(View.VISIBLE);
                holder.order_shop_guoqi.setImageResource(R.mipmap.yiguoqi);
            } else {

                holder.order_shop_guoqi.setVisibility(View.GONE);
            }
            holder.order_shop_cancel.setText("取消订单");
            holder.order_shop_active.setText("去支付");

            hintmessage = "待支付";
        } else if (hint.equals("2")) {
            //买家已经付款
            holder.order_shop_guoqi.setVisibility(View.GONE);
            // Paid orders get refund and remind-shipping; the remind button only shows a toast in
            // onClick.
            holder.order_shop_apply_back_money.setVisibility(View.VISIBLE);
            holder.order_shop_active.setVisibility(View.VISIBLE);
            holder.order_shop_active.setText("提醒发货");
            holder.order_shop_cancel.setVisibility(View.GONE);

            hintmessage = "待发货";
        } else if (hint.equals("3")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            //1=送货上门 ，2=线下自提
            if (data.get(position).getType() == 1) {
                holder.order_shop_apply_back_money.setVisibility(View.VISIBLE);
                holder.order_shop_cancel.setVisibility(View.VISIBLE);
                holder.order_shop_active.setVisibility(View.VISIBLE);
                holder.order_shop_cancel.setText("查看物流");
                holder.order_shop_active.setText("确认收货");

                hintmessage = "待确认";
            } else if (data.get(position).getType() == 2) {
                holder.order_shop_apply_back_money.setVisibility(View.VISIBLE);
                holder.order_shop_cancel.setVisibility(View.GONE);
                holder.order_shop_active.setVisibility(View.VISIBLE);
                holder.order_shop_active.setText("确认入园");


                hintmessage = "待确认";

            }

        } else if (hint.equals("4")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.GONE);
            hintmessage = "退款中";
        } else if (hint.equals("5")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.VISIBLE);
            // Example: ismark 1 gives "已评价" and any other value, 2 included, gives "立即评价"; status
            // "7" below sets the label only for 1 or 2.
            holder.order_shop_active.setText(data.get(position).getIsmark() == 1 ? "已评价" : "立即评价");
            hintmessage = "交易成功";
        } else if (hint.equals("6")) {
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.GONE);

            hintmessage = "退款成功";
        } else if (hint.equals("0")) {
            // The cart state hides only the expired image; the other buttons are left as they
            // were.
            holder.order_shop_guoqi.setVisibility(View.GONE);
            //购物车

            hintmessage = "购物车状态";
        } else if (hint.equals("8")) {

            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.GONE);

            hintmessage = "退款失败";
        } else if (hint.equals("7")) {
            //全部待评价    1=已评价  2=没评价
            holder.order_shop_guoqi.setVisibility(View.GONE);
            holder.order_shop_apply_back_money.setVisibility(View.GONE);
            holder.order_shop_cancel.setVisibility(View.GONE);
            holder.order_shop_active.setVisibility(View.VISIBLE);
            if (data.get(position).getIsmark() == 2) {
                holder.order_shop_active.setText("立即评价");


            }
            if (data.get(position).getIsmark() == 1) {
                holder.order_shop_active.setText("已评价");


            }
            hintmessage = "交易成功";
        }

        return hintmessage;
    }


    /**
     * Holds the child views found once per inflated row, so rebinding a recycled view skips every
     * findViewById call.
     */
    class AllOrderItemViewHolder {
        private TextView order_shop_active;
        private TextView order_shop_name,
                order_shop_money, order_shop_details;
        private TextView order_shop_hint;
        private TextView order_shop_mbn_details;
        private ImageView order_shop_picture,
                order_shop_guoqi;
        private TextView order_shop_cancel;
        private TextView order_shop_hour;
        private TextView order_shop_apply_back_money;
        private TextView sure_order_shop_pick_address;
        private LinearLayout order_shop_hint_peisong_lenglian,
                sure_order_shop_shanghu_address;

    }

    /**
     * Reads the row from the tag and stores that row's money and status in the shared fields
     * before dispatching on the clicked view id; the tag unboxes to an int because getView sets
     * all three button tags on each bind.
     */
    public void onClick(View v) {
        int position = (int) v.getTag();

        Intent intent = new Intent();
        if (data.get(position).getFin_money() != null) {
            // Normalises the amount through a double, e.g. "12" becomes "12.0"; a non-numeric
            // string throws NumberFormatException, and when the value is null money keeps what an
            // earlier click stored.
            money = Double.valueOf(data.get(position).getFin_money()) + "";
        }

        status = data.get(position).getStatus();

        switch (v.getId()) {
            case R.id.order_shop_apply_back_money:
                applyBackMoney(position, intent);
                break;
            case R.id.order_shop_active:

                if (order_item.equals("全部")) {

                    if (status.equals("1")) {

                        // Rows with goodStatus "2" stop here with a toast before the payment
                        // screen opens.
                        if (data.get(position).getGoodStatus().equals("2")) {
                            ToastUtil.toast("商品已过期");
                            return;
                        }


                        CommitPayOrder commitPayOrder = new CommitPayOrder();

                        // The target class is taken from the object CommitPayOrder.newInstance
                        // returns, given the intent, the normalised money and the order id.
                        intent.setClass(context, commitPayOrder.newInstance(intent, money, data.get(position).getOrderid()).getClass());

                        context.startActivity(intent);


                    } else if (status.equals("2")) {
                        //待发货 给卖家提醒发货
                        Toast.makeText(context, "提醒成功，我们会尽快为您发货。", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("3")) {
                        //待确认  买家确认收货
                        if (data.get(position).getType() == 1) {
                            // 送货上门
                            ConfirmReceipt(position, "1");
                        } else if (data.get(position).getType() == 2) {
                            // Pickup orders send type "3" and delivery orders type "1" to the
                            // confirm request.
                            ConfirmReceipt(position, "3");

                        }
                    } else if (status.equals("-1")) {

                        //已关闭
                        //删除订单
                        DeleteOrder(position);
                    } else if (status.equals("5")) {
                        //立即评价  1=已评价 2=没评价

                        if (data.get(position).getIsmark() == 1) {
                            // ismark 1 only shows a toast; 2 opens EvaluateActivity with the image
                            // under "picture" and the order id under "catid"; any other value does
                            // nothing.
                            Toast.makeText(context, "你已经评价", Toast.LENGTH_SHORT).show();
                        } else if (data.get(position).getIsmark() == 2) {
                            intent.setClass(context, EvaluateActivity.class);
                            intent.putExtra("picture", data.get(position).getImg());
                            intent.putExtra("catid", data.get(position).getOrderid());
                            context.startActivity(intent);

                        }
                        //用户评价商品
                    } else if (status.equals("7")) {
                        //立即评价  1=已评价 2=没评价

                        if (data.get(position).getIsmark() == 1) {
                            Toast.makeText(context, "你已经评价", Toast.LENGTH_SHORT).show();
                        } else if (data.get(position).getIsmark() == 2) {
                            intent.setClass(context, EvaluateActivity.class);
                            intent.putExtra("picture", data.get(position).getImg());
                            intent.putExtra("catid", data.get(position).getOrderid());
                            context.startActivity(intent);

                        }
                    }


                    // This break leaves the switch for the "全部" tab; the other tabs reach the
                    // break after the else-if chain.
                    break;
                } else if (order_item.equals("待付款")) {
                    if (data.get(position).getGoodStatus().equals("2")) {
                        ToastUtil.toast("商品已过期");
                        return;
                    }

                    CommitPayOrder commitPayOrder = new CommitPayOrder();

                    intent.setClass(context, commitPayOrder.newInstance(intent, money, data.get(position).getOrderid()).getClass());

                    context.startActivity(intent);

                } else if (order_item.equals("待发货")) {

                    // Reminding the seller is local only: a toast, with no request sent.
                    Toast.makeText(context, "提醒成功，我们会尽快为您发货。", Toast.LENGTH_SHORT).show();

                } else if (order_item.equals("待确认")) {
                    //待确认  买家确认收货
                    if (data.get(position).getType() == 1) {
                        // 送货上门
                        ConfirmReceipt(position, "1");
                    } else if (data.get(position).getType() == 2) {
                        ConfirmReceipt(position, "3");

                    }


                } else if (order_item.equals("已完成")) {

                    //立即评价  1=已评价 2=没评价
                    if (data.get(position).getIsmark() == 1) {
                        Toast.makeText(context, "你已经评价", Toast.LENGTH_SHORT).show();
                    } else if (data.get(position).getIsmark() == 2) {
                        intent.setClass(context, EvaluateActivity.class);
                        intent.putExtra("picture", data.get(position).getImg());
                        intent.putExtra("catid", data.get(position).getOrderid());
                        context.startActivity(intent);

                    }

                }


                break;
            case R.id.order_shop_cancel:

                if (order_item.equals("全部")) {
                    //取消订单
                    if (status.equals("1")) {

                        // On "全部", status "1" cancels and status "3" opens MapZootm with the order
                        // id; status "7" and the rest do nothing.
                        CancelOrder(position);

                    } else if (status.equals("3")) {
                        //地图追踪
                        Intent intent1 = new Intent();
                        intent1.setClass(context, MapZootm.class);

                        intent1.putExtra("orderid", data.get(position).getOrderid());
                        context.startActivity(intent1);

                    } else if (status.equals("7")) {


                    }


                } else if (order_item.equals("待付款")) {

                    CancelOrder(position);

                } else if (order_item.equals("待确认")) {

                    //地图追踪
                    Intent intent1 = new Intent();
                    intent1.setClass(context, MapZootm.class);
                    intent1.putExtra("orderid", data.get(position).getOrderid());
                    context.startActivity(intent1);


                }


                break;

            default:
                break;
        }

    }

    /**
     * 申请退款
     *
     * @param position
     * @param intent
     */
    private void applyBackMoney(final int position, Intent intent) {


        // Delivery orders open the ApplyBackMoney screen built from the whole row; all other types
        // get a confirm dialog that sends the refund request directly.
        if (decideType(position)) {


            ApplyBackMoney newinstance = new ApplyBackMoney();
            intent.setClass(context, newinstance.newInstance(intent, data.get(position)).getClass());
            context.startActivity(intent);
        } else {
            //线下自提
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("申请退款");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Sends the refund with type "3" and the order id, passing null and empty
                    // strings for the other arguments; success posts a toast and a reload of this
                    // tab, while an HTTP error code is only logged.
                    ShopHttpConfig.applyBackMoney(context, null, "3", data.get(position).getOrderid(), "", "", "", new Okhttputils.OkutListener() {
                        @Override
                        public void error(Call call, IOException e) {
                            showNetworkError();
                        }

                        @Override
                        public void error(Call call, int code) {


                            Log.e("caizhia", code + "失败");
                        }

                        @Override
                        public void suseff(Call call, Response response, Object o) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "申请成功", Toast.LENGTH_SHORT).show();
                                    callBackListener.refreshData(order_item);

                                }
                            });


                        }
                    }, BaseEntity.class);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling the dialog sends nothing.
                    dialog.dismiss();
                }
            });
            dialog.create().show();


        }
    }

    /**
     * 确认收货
     *
     * @param position
     * @param type     类型
     */
    private void ConfirmReceipt(int position, String type) {


        // The type is the delivery code chosen in onClick. Success posts a toast and a broadcast
        // with action "daifukuan" instead of calling CallBackListener, so the adapter itself does
        // not reload here.
        ShopHttpConfig.ConfirmReceipt(context, type, data.get(position).getOrderid(), new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                showNetworkError();
            }

            @Override
            public void error(Call call, int code) {
                Log.e("确认收货", "收货失败");

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });


            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                Log.e("确认收货", "收货成功");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "确认成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("daifukuan");
                        context.sendBroadcast(intent);

                        //确认收货成功


                    }
                });

            }
        }, BaseEntity.class);
    }


    /**
     * 取消订单
     *
     * @param position
     */

    private void CancelOrder(final int position) {


        // Passes the position together with the whole list, leaving ShopHttpConfig to pick the
        // order, and parses the reply as OrderShopInfoEntity; success posts a toast and the same
        // "daifukuan" broadcast as confirm receipt.
        ShopHttpConfig.CancleOrder(context, position, data, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                showNetworkError();
            }

            @Override
            public void error(Call call, int code) {
                Log.e("取消订单", "取消失败");

            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                Log.e("取消订单", "取消成功");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("daifukuan");
                        context.sendBroadcast(intent);

                    }
                });


            }
        }, OrderShopInfoEntity.class);
    }

    /**
     * 删除
     *
     * @param position
     */
    private void DeleteOrder(int position) {

        // Uses the same position-and-list form as CancelOrder; success reloads the tab through
        // CallBackListener with no toast, and an HTTP error code is only logged.
        ShopHttpConfig.DeleteOrder(context, position, data, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                showNetworkError();
            }

            @Override
            public void error(Call call, int code) {

                Log.e("删除订单", "删除失败");

            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                Log.e("删除订单", "删除成功");

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        callBackListener.refreshData(order_item);
                    }
                });


            }
        }, OrderShopInfoEntity.class);
    }

    /**
     * Shared by every request's IOException path; posting makes the toast run on the handler's
     * thread rather than the callback's.
     */
    private void showNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toast(R.string.please_check_network);
            }
        });
    }


}
