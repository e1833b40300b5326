/*
 * Shows one row per GrabDriver: the driver's real name from its car-user info and the money amount
 * prefixed with ￥, so money 150 shows ￥150. Each row is inflated once and its two TextViews cached
 * in a ViewHolder tag; list, context and isContains are passed to MyBaseAdapter.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.GrabDriver;

import java.util.List;

public class GrabOrderDriverListAdapter<T> extends MyBaseAdapter<GrabDriver> {

    public GrabOrderDriverListAdapter(Context ctx, List<GrabDriver> list, boolean isContains) {
        super(ctx, list, isContains);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_driver_list_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.textview_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GrabDriver item = list.get(position);
        // Requires getCaruserinfo to be non-null for every item.
        holder.titleText.setText(item.getCaruserinfo().getRealname());
        holder.priceText.setText("￥" + item.getMoney());
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView priceText;
    }
}
