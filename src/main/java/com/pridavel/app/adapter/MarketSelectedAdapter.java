/*
 * Shows each Market in the list as one row of the view_city_item layout with only its name filled
 * in. Rows are recycled: the first inflation stores a ViewHolder in the view's tag, and later
 * calls read it back instead of searching the layout again.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Market;

import java.util.List;

/**
 * 已经选择的地址列表适配器
 *
 */
public class MarketSelectedAdapter<T> extends MyBaseAdapter<Market> {

    public MarketSelectedAdapter(Context ctx, List<Market> list, boolean useEntity) {
        super(ctx, list, useEntity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means there is no row to reuse, so one is inflated and its TextView
        // is cached. A non-null one must carry the holder set here, or the cast below fails.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_city_item, null);
            holder = new ViewHolder();

            holder.titleText = (TextView) convertView.findViewById(R.id.textview_city_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Market city = list.get(position);
        holder.titleText.setText(city.getName());

        return convertView;
    }

    static class ViewHolder {
        private TextView titleText;
    }

}
