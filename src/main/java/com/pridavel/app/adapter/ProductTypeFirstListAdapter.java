/*
 * Shows first-level product categories by name and marks one row as chosen through the view's
 * activated state. setSelectPosition stores the chosen position and redraws the list. The first
 * row starts chosen because selectPosition defaults to 0.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.EcCategoryFirst;

import java.util.List;

/**
 * 商品分类第一级列表
 */
public class ProductTypeFirstListAdapter<T> extends MyBaseAdapter<EcCategoryFirst> {

    private int selectPosition = 0;

    public ProductTypeFirstListAdapter(Context ctx, List<EcCategoryFirst> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_product_type_first_list_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EcCategoryFirst item = list.get(pos);
        holder.titleText.setText(item.getName());

        // Both branches set activated because a recycled row would otherwise keep an earlier row's
        // highlight.
        if (pos == selectPosition) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
    }

    /**
     * Calls notifyDataSetChanged itself, so the old row loses its highlight and the new row gains
     * it in one redraw. A position outside the list highlights no row.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

}
