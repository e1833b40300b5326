/*
 * Adapter for a list of String items built on MyBaseAdapter, whose context and list fields are
 * used here. Each row inflates one layout and keeps a ViewHolder in the view's tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.List;

public class ActivityListAdapter<T> extends MyBaseAdapter<String> {
    public ActivityListAdapter(Context ctx, List<String> dataList, boolean isProgressShow) {
        super(ctx, dataList, isProgressShow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate and attach a new holder only for a fresh row; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_activity_list_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must lie within the list, or List.get throws IndexOutOfBoundsException.
        String info = list.get(position);

        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
    }
}
