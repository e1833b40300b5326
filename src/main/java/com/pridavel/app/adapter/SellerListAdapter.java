/*
 * Lists suppliers in the buyer hall, each row showing the supplier's unit, address, product
 * category and supplied market, with buttons to phone or open a chat. Click listeners are rebuilt
 * on every bind so they act on the row's current item, and both buttons are hidden on the
 * signed-in user's own entry.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BusinessSeller;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.im.IMFactory;

import java.util.List;

/**
 * 采购商大厅供应商列表
 */
public class SellerListAdapter<T> extends MyBaseAdapter<BusinessSeller> {

    public SellerListAdapter(Context ctx, List<BusinessSeller> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_seller_list_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.textview_address);
            holder.zhengzaiText = (TextView) convertView.findViewById(R.id.textview_product);
            holder.yigongText = (TextView) convertView.findViewById(R.id.textview_yigonggei);
            holder.callPhoneImage = (ImageView) convertView.findViewById(R.id.imageview_call_phone);
            holder.callÇhatImage= (ImageView) convertView.findViewById(R.id.imageview_call_chat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture the item bound to this row.
        final BusinessSeller item = list.get(pos);
        holder.titleText.setText(item.getUnit());
        holder.addressText.setText(item.getAddress());
        holder.zhengzaiText.setText(item.getCatname());
        holder.yigongText.setText(item.getSupplymarket());
         // Setting a new listener on every bind replaces the one left by the row's previous item,
         // so a recycled view does not act on the supplier it showed before.
         holder.callPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the supplier's mobile number and key to DeviceHelper.callPhone.
                DeviceHelper.callPhone(context, item.getMobile(), item.getKey());
            }
        });

        holder.callÇhatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMFactory.openChat(context, item.getUserid());
            }
        });

        // The buttons are hidden when the logged-in user id equals the supplier's user id;
        // INVISIBLE rather than GONE keeps their space so the row's layout does not shift.
        if(AccountManager.getUserId().equals(item.getUserid())){
            holder.callPhoneImage.setVisibility(View.INVISIBLE);
            holder.callÇhatImage.setVisibility(View.INVISIBLE);
        } else {
            // Restoring visibility here is needed because a recycled row may come from the user's
            // own entry.
            holder.callPhoneImage.setVisibility(View.VISIBLE);
            holder.callÇhatImage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {

        TextView titleText;
        /**地址*/
        TextView addressText;
        /**名称*/
        TextView zhengzaiText;
        /**已供应*/
        TextView yigongText;

        ImageView callPhoneImage;

        ImageView callÇhatImage;

    }

}
