/*
 * Lists farm-order rows, each showing name, time, masked phone, price, quantity, picture and
 * ticket type, plus one action text whose wording and click handling depend on the orderitem mode
 * given at construction and, in the 全部 mode, on each row's status. The action view carries its row
 * position as a tag, and the adapter itself is its click listener, so onClick reads the tag back
 * to find the row. A click on a row with status 7 sends status 4 for that order through
 * ShopHttpConfig.ConfirmReceipt; a success invokes the FarmCallBack and broadcasts, while failures
 * post back through the shared handler. setCallBack has to be called before any confirmation can
 * succeed, because the success path calls callBack without a null check.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.FramOrderStaticEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FramOrderStaticAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing rows; may be null, in which case getCount reports 0, and refreshData swaps the whole
     * reference.
     */
    private List<FramOrderStaticEntity.DataBean> dataBeanList;
    private Context context;
    /**
     * Mode label compared in getView against 待确认, 全部 and 已完成; a value matching none of them leaves
     * the action text as it was.
     */
    private String orderitem;
    public FarmCallBack callBack;//回调接口

    public FramOrderStaticAdapter(Context context, List<FramOrderStaticEntity.DataBean> dataBeanList, String orderitem) {
        this.context = context;
        this.orderitem = orderitem;
        this.dataBeanList = dataBeanList;
    }

    public void setCallBack(FarmCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the list reference instead of merging into the old one, then redraws every visible
     * row.
     */
    public void refreshData(List<FramOrderStaticEntity.DataBean> dataBeanList){
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();

    }

    /**
     * Returns the live list reference, so changes the caller makes to it are shown on the next
     * redraw.
     */
    public List<FramOrderStaticEntity.DataBean> getData(){
        return dataBeanList;
    }
    @Override
    public int getCount() {
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FramOrderStaticViewHolder framOrderStaticViewHolder;
        if (convertView == null) {
            // Inflating with parent and false lets the row take layout params from the ListView
            // without attaching it; the holder stored as tag spares later findViewById calls on
            // recycled rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.fram_order_static_item, parent, false);
            framOrderStaticViewHolder = new FramOrderStaticViewHolder();
            framOrderStaticViewHolder.fram_order_static_item_hour = (TextView) convertView.findViewById(R.id.fram_order_static_item_hour);
            framOrderStaticViewHolder.fram_order_static_item_shop_name = (TextView) convertView.findViewById(R.id.fram_order_static_item_shop_name);
            framOrderStaticViewHolder.fram_order_static_item_price = (TextView) convertView.findViewById(R.id.fram_order_static_item_price);
            framOrderStaticViewHolder.fram_order_static_item_shop_num = (TextView) convertView.findViewById(R.id.fram_order_static_item_shop_num);
            framOrderStaticViewHolder.fram_order_static_item_phone = (TextView) convertView.findViewById(R.id.fram_order_static_item_phone);
            framOrderStaticViewHolder.fram_order_static_item_sure_in = (TextView) convertView.findViewById(R.id.fram_order_static_item_sure_in);
            framOrderStaticViewHolder.fram_order_static_item_picture = (ImageView) convertView.findViewById(R.id.fram_order_static_item_picture);
            framOrderStaticViewHolder.fram_order_static_item_ordertype = (TextView) convertView.findViewById(R.id.fram_order_static_item_ordertype);
            convertView.setTag(framOrderStaticViewHolder);
        } else {
            framOrderStaticViewHolder = (FramOrderStaticViewHolder) convertView.getTag();
        }
        framOrderStaticViewHolder.fram_order_static_item_shop_name.setText(dataBeanList.get(position).getName());
        framOrderStaticViewHolder.fram_order_static_item_hour.setText(dataBeanList.get(position).getTime());

        String phone = dataBeanList.get(position).getPhone();
        // 隐藏手机号第4到7位
        String fakeNum = phone.substring(0, 3) + "****" + phone.substring(7);
        framOrderStaticViewHolder.fram_order_static_item_phone.setText(fakeNum);
        framOrderStaticViewHolder.fram_order_static_item_price.setText("￥" + dataBeanList.get(position).getPrice());
        framOrderStaticViewHolder.fram_order_static_item_shop_num.setText("×" + dataBeanList.get(position).getBuyNum());
        Picasso.with(context).load(dataBeanList.get(position).getImg()).into(framOrderStaticViewHolder.fram_order_static_item_picture);

        DecidePiaoType(framOrderStaticViewHolder, dataBeanList.get(position).getOrderType());
        // onClick reads this tag back, so it is rewritten on every bind to stay correct when the
        // view is recycled for another position.
        framOrderStaticViewHolder.fram_order_static_item_sure_in.setTag(position);
        // In 待确认 mode every row gets the confirm text and the listener whatever its status;
        // onClick still filters by status.
        if (orderitem.equals("待确认")) {
            framOrderStaticViewHolder.fram_order_static_item_sure_in.setText("确认入园");
            framOrderStaticViewHolder.fram_order_static_item_sure_in.setOnClickListener(this);
        } else if (orderitem.equals("全部")) {
            // Cleared first so that a status other than 5, 3 or 7 shows an empty action.
            framOrderStaticViewHolder.fram_order_static_item_sure_in.setText("");
            if (dataBeanList.get(position).getStatus().equals("5")) {
                framOrderStaticViewHolder.fram_order_static_item_sure_in.setText("已确认");
            } else if (dataBeanList.get(position).getStatus().equals("3")) {
                framOrderStaticViewHolder.fram_order_static_item_sure_in.setText("确认入园");
                framOrderStaticViewHolder.fram_order_static_item_sure_in.setOnClickListener(this);
            } else if (dataBeanList.get(position).getStatus().equals("7")) {
                framOrderStaticViewHolder.fram_order_static_item_sure_in.setText("确认入园");
                framOrderStaticViewHolder.fram_order_static_item_sure_in.setOnClickListener(this);
            }
        } else if (orderitem.equals("已完成")) {
            framOrderStaticViewHolder.fram_order_static_item_sure_in.setText("已确认");
        }

        return convertView;
    }

    /**
     * Maps order type 1, 2 and 3 to the 成人票, 学生票 and 共享票 labels; any other code leaves the text as
     * it was.
     */
    private void DecidePiaoType(FramOrderStaticViewHolder framOrderStaticViewHolder, String order_type) {
        if (order_type.equals("1")) {
            framOrderStaticViewHolder.fram_order_static_item_ordertype.setText("成人票");
        } else if (order_type.equals("2")) {
            framOrderStaticViewHolder.fram_order_static_item_ordertype.setText("学生票");
        }else if (order_type.equals("3")){
            framOrderStaticViewHolder.fram_order_static_item_ordertype.setText("共享票");
        }
    }

    /**
     * Caches one row's child views; one instance is attached as the tag of each inflated row.
     */
    class FramOrderStaticViewHolder {
        TextView fram_order_static_item_hour;
        TextView fram_order_static_item_shop_name;
        TextView fram_order_static_item_price;
        TextView fram_order_static_item_shop_num;
        TextView fram_order_static_item_phone;
        TextView fram_order_static_item_ordertype;
        TextView fram_order_static_item_sure_in;
        ImageView fram_order_static_item_picture;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in getView, unboxed here by the cast.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.fram_order_static_item_sure_in:   //确认入园
                // Status 3 only asks the operator to wait for the user; status 7 is the one that
                // sends the new status 4 to the server, and other statuses do nothing.
                if (dataBeanList.get(position).getStatus().equals("3")) {
                    Toast.makeText(context, "请等待用户确认入园", Toast.LENGTH_SHORT).show();
                } else if (dataBeanList.get(position).getStatus().equals("7")) {
                    ConfirmReceipt(position, "4");
                }
                break;
        }
    }

    /**
     * 确认入园
     */
    private void ConfirmReceipt(final int position, String status) {
        // On success, the owner is notified through callBack and then an Intent with action "sure"
        // is broadcast. A network failure shows a toast; a refused request only logs.
        ShopHttpConfig.ConfirmReceipt(context, status, dataBeanList.get(position).getOrderid(), new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                // Posted through the handler so the toast runs on the thread the handler belongs
                // to.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.please_check_network, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void error(Call call, int s) {
                Log.e("确认收货", "收货失败");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                Log.e("确认入园", "收货成功");
                // Runs before the broadcast is sent, so the owner is told first.
                callBack.callBackListener();
                Intent intent = new Intent();
                // Receivers registered for the action sure hear of the confirmation; the Intent
                // has no extras, so it does not say which order changed.
                intent.setAction("sure");
                context.sendBroadcast(intent);
            }
        }, BaseEntity.class);
    }

    /**
     * Field initialisers run during construction, so this Handler binds to the Looper of the
     * thread that creates the adapter, which must have one.
     */
    private Handler handler = new Handler();

    /**
     * 确认入园成功后的回调接口
     */
    public interface FarmCallBack {
        /**
         * Called once for each successful confirmation, from the request's success callback.
         */
        void callBackListener();

    }
}
