/*
 * Adapts a list of strings to rows inflated from view_gongying_list_item, keeping a ViewHolder in
 * each row's tag so recycled rows reuse it; the list and context come from MyBaseAdapter, which
 * also receives the isContains flag unchanged.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.List;

public class GongyingListAdapter<T> extends MyBaseAdapter<String> {

    public GongyingListAdapter(Context ctx, List<String> list, boolean isContains) {
        super(ctx, list, isContains);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_gongying_list_item, null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = list.get(position);
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;//标题
    }
}
