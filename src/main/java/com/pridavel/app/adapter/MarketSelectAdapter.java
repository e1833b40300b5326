/*
 * Lists markets by name only, one TextView per view_city_item row. The holder is cached in the
 * view tag, so a recycled row only gets new text.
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
 * 商圈列表适配器
 * 
 * @param <T>
 */
public class MarketSelectAdapter<T> extends MyBaseAdapter<Market> {

	public MarketSelectAdapter(Context ctx, List<Market> list, boolean islist) {
		super(ctx, list, islist);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_city_item, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads from the list field kept by MyBaseAdapter, which holds the list passed to the
		// constructor.
		Market item = list.get(pos);
		holder.titleText.setText(item.getName());
		return convertView;
	}

	/**
	 * holder打包类
	 */
	static class ViewHolder {
		TextView titleText;
	}
}
