/*
 * Builds one row per string in the inherited list from a fixed item layout, reusing recycled rows
 * through a holder kept in the view's tag; no text from the list is written into the row, so each
 * row shows only what the layout itself contains.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.List;

/**
 * 供应商添加提供工资产品列表
 */
public class SupplierMerchantsListAdapter<T> extends MyBaseAdapter<String> {

    public SupplierMerchantsListAdapter(Context ctx, List<String> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_gonghuoshang_shanghu_list_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String msg = list.get(pos);

        return convertView;
    }

    static class ViewHolder {

        TextView titleText;

    }
}
