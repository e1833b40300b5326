/*
 * Lists coupons for an order with single-choice check boxes, tracking the chosen row as an index
 * where -1 means none. setSelectPosition toggles the choice and redraws, getView ticks only the
 * row whose index matches, and getSelectItem turns the index back into a coupon.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Coupon;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

/**
 * 选择优惠券订单列表
 */
public class SelectCouponAdapter<T> extends MyBaseAdapter<Coupon> {

    public SelectCouponAdapter(Context ctx, List<Coupon> list, boolean flag) {
        super(ctx, list, flag);
    }

    /**
     * Index into list of the chosen coupon, or -1 when nothing is selected; starts unselected.
     */
    private int mSelectPosition=-1;

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_coupon_list_item, null);
            holder = new ViewHolder();
            holder.checkBox= (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_money);
            holder.timeText = (TextView) convertView.findViewById(R.id.textview_coupon_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.textview_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Coupon msg = list.get(pos);

        // Each bind sets the check state explicitly, so a recycled row does not keep the tick of
        // the item it showed before.
        if(mSelectPosition==pos){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        holder.titleText.setText(msg.getTotal());
        holder.timeText.setText(msg.getContent());
        holder.contentText.setText(StringHelper.formatDateDay(msg.getEndtime()) + "过期");

        return convertView;
    }

    /**
     * Passing the selected position again clears the choice: calling with 2 and then 2 goes from
     * -1 to 2 and back to -1, while 2 and then 4 moves the tick to row 4.
     */
    public void setSelectPosition(int position) {
        if(mSelectPosition==position){
            mSelectPosition=-1;
        }else{
            mSelectPosition=position;
        }
        notifyDataSetChanged();
    }

    public Coupon getSelectItem(){
        // Returns null while nothing is selected.
        return mSelectPosition==-1?null:list.get(mSelectPosition);
    }

    static class ViewHolder {

        CheckBox checkBox;

        TextView titleText;

        TextView timeText;

        TextView contentText;

    }

}
