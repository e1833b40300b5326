/*
 * Binds each Order to a shipper-side row showing route, price, cargo, order time and a
 * shipper-facing status label. Depending on setType, the row also shows a header with the driver's
 * name and the order number. getView fills a ViewHolder cached in the view's tag and formats cargo
 * and weight the same way as the driver list. It then asks getStatusText for the label. Nothing
 * here changes the list or contacts the server.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.entity.Order;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class OrderShipperListAdapter<T> extends MyBaseAdapter<Order> {

    /**
     * Display mode from setType: 1 hides the header, 2 shows it with the driver name but no order
     * number, and 3 shows both. Any other value leaves whatever the recycled row had.
     */
    private int type = 1;

    public OrderShipperListAdapter(Context ctx, List<Order> list, boolean flag) {

        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_order_list_shipper_item, null);
            holder = new ViewHolder();
            //地址
            holder.startCityText = (TextView) convertView.findViewById(R.id.textview_start_city);
            holder.endCityText = (TextView) convertView.findViewById(R.id.textview_end_city);
            //价格
            holder.priceText = (TextView) convertView.findViewById(R.id.textview_money);
            holder.startAddressText = (TextView) convertView.findViewById(R.id.textview_start_address);
            holder.endAddressText = (TextView) convertView.findViewById(R.id.textview_end_address);
            //时间
            holder.timeText = (TextView) convertView.findViewById(R.id.textview_time);
            //状态
            holder.statusText = (TextView) convertView.findViewById(R.id.textview_status);
            //时间/头
            holder.headerLayout = convertView.findViewById(R.id.layout_header);

            holder.weightText = (TextView) convertView.findViewById(R.id.textview_weight);
            //司机
            holder.carUserText = (TextView) convertView.findViewById(R.id.textview_car_user);
            //订单号
            holder.orderIdText = (TextView) convertView.findViewById(R.id.textview_order_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order item = list.get(pos);

        holder.startCityText.setText(item.getOrigincityname());
        holder.endCityText.setText(item.getReceivecityname());
        holder.priceText.setText("￥" + item.getMoney());
        holder.startAddressText.setText(item.getOriginaddress());
        holder.endAddressText.setText(item.getReceiveaddress());
        holder.timeText.setText("下单时间:" + StringHelper.formatDateMinute(item.getCursor()));
        // The shipper's own evaluation flag (getShipperdiscuss) decides the rated or not-rated
        // wording for completed orders.
        holder.statusText.setText(getStatusText(item.getStatus(), item.getCaruserstatus(), item.getShipperstatus(), item.getShipperdiscuss()));

        holder.weightText.setVisibility(View.VISIBLE);
        if ("1".equals(item.getShipptype())) {
            holder.weightText.setText(CarOption.cargoItems[0]);
        } else if ("2".equals(item.getShipptype())) {
            // Same weight rule as the driver list: weights above 1000 kg are shown in tonnes, e.g.
            // "1500" gives 1.5吨; otherwise the raw string is shown with kg.
            double kg = Double.parseDouble(item.getShippweight());
            if (kg > 1000) {
                holder.weightText.setText(CarOption.cargoItems[1] + "/" + (kg / 1000) + "吨");
            } else {
                holder.weightText.setText(CarOption.cargoItems[1] + "/" + item.getShippweight() + "kg");
            }
        } else if ("3".equals(item.getShipptype())) {
            holder.weightText.setText(CarOption.cargoItems[2]);
        } else {
            holder.weightText.setVisibility(View.GONE);
        }

        // Orders with no driver name yet get an empty driver field instead of the bare prefix.
        // caruserinfo itself is dereferenced, so it is expected to be present.
        if (TextUtils.isEmpty(item.getCaruserinfo().getRealname())) {
            holder.carUserText.setText("");
        } else {
            holder.carUserText.setText("司机:" + item.getCaruserinfo().getRealname());
        }
        holder.orderIdText.setText("订单编号:" + item.getOrderid());

        // Mode 1 sets only the header's visibility; the driver and order-number views keep
        // whatever visibility an earlier mode gave this recycled row.
        switch (type) {
            case 1:
                holder.headerLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.carUserText.setVisibility(View.VISIBLE);
                holder.orderIdText.setVisibility(View.GONE);
                break;
            case 3:
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.carUserText.setVisibility(View.VISIBLE);
                holder.orderIdText.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    static class ViewHolder {

        View headerLayout;
        TextView startCityText;
        TextView endCityText;
        TextView priceText;
        TextView weightText;
        TextView startAddressText;
        TextView endAddressText;
        TextView timeText;
        TextView statusText;
        TextView carUserText;
        TextView orderIdText;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 根据状态码获取文字
     */

    private String getStatusText(String status, String caruserstatus, String shipperstatus, String shipperdiscuss) {

        // status must be a numeric string. Unlike the driver list, statuses 6 and 5 split on
        // shipperstatus: 6 reads in transit only for "5" and delivered otherwise, and 5 reads
        // awaiting loading only for "4" and loaded otherwise.
        switch (Integer.parseInt(status)) {
            case 7:
                return "1".equals(shipperdiscuss) ? "已完成,未评价" : "已完成,已评价";
            case 6:
                return "5".equals(shipperstatus) ? "运输中" : "已送达";
            case 5:
                return "4".equals(shipperstatus) ? "待装货" : "已装货";
            case 4:
                if ("3".equals(shipperstatus)) {
                    return "待支付";
                }
                break;
            case 3:
                // Status 3 is pending payment whatever the sub-statuses are, while status 4 needs
                // shipperstatus "3".
                return "待支付";
            case 2:
                // Status 2 reads as waiting for the driver's response only when caruserstatus is
                // "1" and shipperstatus is "3"; otherwise it falls through to the empty label.
                if ("1".equals(caruserstatus) && "3".equals(shipperstatus)) {
                    return "等待司机响应";
                }
                break;
            // Status 1 shows order-grabbing for shipperstatus "2" and pending payment for "3".
            case 1:
                if ("2".equals(shipperstatus)) {
                    return "抢单中";
                }
                if ("3".equals(shipperstatus)) {
                    return "待支付";
                }
                break;
            case -1:
            case -2:
            case -3:
            case -4:
                return "订单失效";
        }
        // Any unmatched case yields an empty label.
        return "";
    }
}
