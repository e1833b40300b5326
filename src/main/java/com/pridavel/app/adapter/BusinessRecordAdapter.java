/*
 * Lists BusinessSeller records as two-line rows of market and product category, each line with a
 * fixed Chinese label. Row views are recycled with a ViewHolder kept in the tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BusinessSeller;

import java.util.List;

public class BusinessRecordAdapter<T> extends MyBaseAdapter<BusinessSeller> {
    public BusinessRecordAdapter(Context ctx, List<BusinessSeller> dataList, boolean isProgressShow) {
        super(ctx, dataList, isProgressShow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is inflated; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_business_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.textview_left);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.textview_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BusinessSeller seller= list.get(position);
        // String concatenation turns a null supplymarket or catname into the text "null" after the
        // label.
        viewHolder.titleText.setText("买家:"+seller.getSupplymarket());
        viewHolder.countText.setText("供应产品:"+ seller.getCatname());
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView countText;
    }
}
