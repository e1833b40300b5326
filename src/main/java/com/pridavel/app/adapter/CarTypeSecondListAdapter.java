/*
 * Shows CarTypeSecond items by name in the view_city_item layout, caching the title view in a
 * ViewHolder stored on each row's tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.CarTypeSecond;

import java.util.List;

public class CarTypeSecondListAdapter<T> extends MyBaseAdapter<CarTypeSecond> {
    public CarTypeSecondListAdapter(Context ctx, List<CarTypeSecond> list, boolean isProgressShow) {
        super(ctx, list, isProgressShow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_city_item, null);
            viewHolder = new ViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.textview_city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarTypeSecond type=list.get(position);
        // The name is set on every call, so a recycled row's old text is always overwritten.
        viewHolder.titleText.setText(type.getName());

        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
    }
}
