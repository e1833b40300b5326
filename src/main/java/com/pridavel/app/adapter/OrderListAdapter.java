/*
 * Binds each Order in the list to a recycled driver-side row showing route, price, cargo, order
 * time, shipper name and a status label, and lets the driver accept or refuse an order. getView
 * fills a cached ViewHolder and asks getStatusText for the label. That call also decides whether
 * the accept/refuse buttons replace the label, and getView wires both buttons to
 * showAgreeRefuseDialog. Confirming the dialog calls excuteOrder, which sends the choice through
 * RequestService. When the server reports success, excuteOrder removes the order from the shared
 * list and refreshes the rows. setType chooses whether the order number is shown.
 */
package com.pridavel.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class OrderListAdapter<T> extends MyBaseAdapter<Order> {
    /**
     * Operation codes that excuteOrder sends to the server as strings ("1" accepts, "2" refuses);
     * the success toast checks for 1 to pick its wording.
     */
    private static final int AGREE = 1;
    private static final int REFUSE = 2;

    /**
     * Display mode set through setType: 1 and 2 hide the order number and 3 shows it. Any other
     * value leaves the number's visibility as the recycled row last had it.
     */
    private int type = 1;

    public OrderListAdapter(Context ctx, List<Order> list, boolean flag) {

        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and its child views are looked up once, then stored as the view's
        // tag so that a recycled row skips the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_order_list_item, null);
            holder = new ViewHolder();
            //地址
            holder.startCityText = (TextView) convertView.findViewById(R.id.textview_start_city);
            holder.endCityText = (TextView) convertView.findViewById(R.id.textview_end_city);
            //价格
            holder.priceText = (TextView) convertView.findViewById(R.id.textview_money);
            holder.weightText = (TextView) convertView.findViewById(R.id.textview_weight);
            holder.startAddressText = (TextView) convertView.findViewById(R.id.textview_start_address);
            holder.endAddressText = (TextView) convertView.findViewById(R.id.textview_end_address);
            holder.timeText = (TextView) convertView.findViewById(R.id.textview_time);
            //状态
            holder.statusText = (TextView) convertView.findViewById(R.id.textview_status);

            holder.headerLayout = convertView.findViewById(R.id.layout_header);

            holder.carUserText = (TextView) convertView.findViewById(R.id.textview_car_user);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.textview_order_id);

            holder.mExcuteLayout = convertView.findViewById(R.id.layout_excute);
            holder.mAgreeText = (TextView) convertView.findViewById(R.id.textview_jiedan);
            holder.refuseText = (TextView) convertView.findViewById(R.id.textview_jujue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Kept final because the click listeners below capture it. Each bind replaces both
        // listeners, so a recycled row acts on the order it now shows, not the one it showed
        // before.
        final Order item = list.get(pos);

        holder.startCityText.setText(item.getOrigincityname());
        holder.endCityText.setText(item.getReceivecityname());
        holder.priceText.setText("￥" + item.getMoney());
        holder.startAddressText.setText(item.getOriginaddress());
        holder.endAddressText.setText(item.getReceiveaddress());
        holder.timeText.setText("下单时间:" + StringHelper.formatDateMinute(item.getCursor()));
        // Must run on every bind: getStatusText resets the visibility of the button area and the
        // label before choosing, so a recycled row that showed buttons for one order doesn't keep
        // them for another.
        holder.statusText.setText(getStatusText(item.getStatus(), item.getCaruserstatus(), item.getShipperstatus(), item.getCarerdiscuss(), holder));
        //货主
        holder.carUserText.setText("货主:" + item.getShipperuserinfo().getRealname());
        holder.orderIdText.setText("订单编号:" + item.getOrderid());
        holder.weightText.setVisibility(View.VISIBLE);
        // Cargo types "1" and "3" show a fixed CarOption label and "2" appends the weight; any
        // other value, including null, hides the weight view.
        if ("1".equals(item.getShipptype())) {
            holder.weightText.setText(CarOption.cargoItems[0]);
        } else if ("2".equals(item.getShipptype())) {
            // The weight string must parse as a number. Above 1000 kg it is shown in tonnes as a
            // double, e.g. "2500" gives 2.5吨 and "2000" gives 2.0吨. Exactly "1000" stays as 1000kg
            // because the test is strictly greater.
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

        switch (type) {
            case 1:
                holder.orderIdText.setVisibility(View.GONE);
                break;
            case 2:
                holder.orderIdText.setVisibility(View.GONE);
                break;
            case 3:
                holder.orderIdText.setVisibility(View.VISIBLE);
                break;
        }
        holder.mAgreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreeRefuseDialog("确定接单吗？", AGREE, item);
            }
        });
        holder.refuseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreeRefuseDialog("确定拒绝此订单吗？", REFUSE, item);
            }
        });
        return convertView;
    }

    /**
     * Returns the label for the raw status and the driver and shipper sub-statuses, and sets the
     * visibility of the label and the accept/refuse area as a side effect. status must be a
     * numeric string, since Integer.parseInt throws on anything else.
     */
    private String getStatusText(String status, String caruserstatus, String shipperstatus, String carerdiscuss, ViewHolder holder) {

        holder.mExcuteLayout.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);

        // Status 7 with carerdiscuss "1" gives completed-not-rated, and any other carerdiscuss
        // gives rated. Statuses 6 and 5 ignore the sub-statuses. Statuses 4 and 3 only label a
        // shipperstatus of "3", as waiting for the shipper's payment.
        switch (Integer.parseInt(status)) {
            case 7:
                return "1".equals(carerdiscuss) ? "已完成,未评价" : "已完成,已评价";
            case 6:
                return "运输中";
            case 5:
                return "待装货";
            case 4:
                if ("3".equals(shipperstatus)) {
                    return "等待货主支付";
                }
                break;
            case 3:
                if ("3".equals(shipperstatus)) {
                    return "等待货主支付";
                }
                break;
            case 2:
                // Only this combination (status 2, caruserstatus "1", shipperstatus "3") swaps the
                // label for the accept/refuse buttons; the returned text still goes into the now
                // hidden label.
                if ("1".equals(caruserstatus) && "3".equals(shipperstatus)) {
                    holder.mExcuteLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    return "接单 拒绝";
                }
                break;
            // Status 1 means waiting for the shipper to agree when shipperstatus is "2", and
            // waiting for payment when it is "3".
            case 1:
                if ("2".equals(shipperstatus)) {
                    return "等待货主同意";
                }
                if ("3".equals(shipperstatus)) {
                    return "等待货主支付";
                }
                break;
            // All four negative codes share one order-invalid label.
            case -1:
            case -2:
            case -3:
            case -4:
                return "订单失效";
        }
        // Reached by any unlisted status or unmatched sub-status; the label becomes empty but
        // stays visible.
        return "";
    }

    /**
     * Confirmation step before excuteOrder. The negative button's listener is empty, so cancelling
     * only closes the dialog, as AlertDialog buttons do by default.
     */
    private void showAgreeRefuseDialog(String message, final int typeid, final Order item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                excuteOrder(typeid, item);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }

    /**
     * The adapter's context is cast to BaseActivity for the loading dialog and the toasts, so the
     * adapter must be built with such an activity. The loading dialog is dismissed on both the
     * success and the failure path.
     */
    private void excuteOrder(final int typeid, final Order mOrder) {
        ((BaseActivity) context).startLoadingDialog();
        RequestService.getInstance().driverOperate(context, mOrder.getOrderid(), "" + typeid, BaseEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                ((BaseActivity) context).dismissLoadingDialog();


                // On an ok result, List.remove(Object) drops the order by equals and
                // notifyDataSetChanged redraws the list without it; a server-side error shows the
                // returned message and keeps the order.
                if (resultData.isOk()) {
                    if (typeid == 1) {
                        ((BaseActivity) context).showToast("接单成功");
                    } else {
                        ((BaseActivity) context).showToast("拒绝成功");
                    }
                    list.remove(mOrder);
                    notifyDataSetChanged();
                } else {
                    ((BaseActivity) context).showToast(resultData.getMsg());
                }
            }

            // A request failure only shows a generic check-network toast; the list is unchanged.
            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                ((BaseActivity) context).dismissLoadingDialog();
                ((BaseActivity) context).showToast(R.string.please_check_network);
            }
        });
    }


    /**
     * Child views of one row, cached as that row's tag so they are looked up once per inflated
     * view.
     */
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

        View mExcuteLayout;
        TextView mAgreeText;
        TextView refuseText;
    }

    /**
     * Affects only rows bound afterwards; it does not call notifyDataSetChanged itself.
     */
    public void setType(int type) {
        this.type = type;
    }
}
