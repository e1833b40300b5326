/*
 * Binds a list of Point records to list rows. It inflates view_point_list_item for each new row
 * and caches its three text views in a ViewHolder stored as the view's tag, so recycled rows skip
 * the lookups. Each row shows the title, the cursor value formatted to the minute, and the
 * integral value.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Point;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class MyPointAdapter<T> extends MyBaseAdapter<Point> {
    public MyPointAdapter(Context ctx, List<Point> list, boolean flag) {
        super(ctx, list, flag);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup group) {
        // On reuse the holder comes from the tag. A row inflated here always has its tag set
        // before it is returned, so getTag does not yield null on later binds.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.view_point_list_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.textview_name);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.textview_time);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.textview_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Point msg = list.get(pos);
        holder.titleText.setText(msg.getTitle());
        holder.timeText.setText(StringHelper.formatDateMinute(msg.getCursor()));
        holder.contentText.setText(msg.getIntegral());
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView contentText;
    }

}
