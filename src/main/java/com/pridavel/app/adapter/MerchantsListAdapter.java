/*
 * Shows each Buyer as a row of view_merchants_list_item with only its real name and number. A
 * ViewHolder kept in the row's tag lets recycled rows skip the findViewById lookups.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Buyer;

import java.util.List;

public class MerchantsListAdapter<T> extends MyBaseAdapter<Buyer> {

    public MerchantsListAdapter(Context ctx, List<Buyer> list, boolean useEntity) {
        super(ctx, list, useEntity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_merchants_list_item, null);
            holder = new ViewHolder();

            holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.dangkouText = (TextView) convertView.findViewById(R.id.textview_dangkou);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous buyer's
        // values.
        Buyer merchant = list.get(position);

        holder.titleText.setText(merchant.getRealname());
        holder.dangkouText.setText(merchant.getNumber());

        return convertView;
    }

    static class ViewHolder {
        private TextView titleText;
        private TextView dangkouText;
    }

}
