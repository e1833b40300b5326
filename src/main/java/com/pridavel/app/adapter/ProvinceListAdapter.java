/*
 * Fills a list of provinces with one text row per entry showing the province name, reusing
 * recycled rows through a holder kept in the view tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Province;

import java.util.List;

public class ProvinceListAdapter<T> extends MyBaseAdapter<Province> {

	public ProvinceListAdapter(Context context, List<Province> list, boolean isTrue) {
		super(context, list, isTrue);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_city_item, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.textview_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each call overwrites the name, so a recycled row never keeps the previous province's
		// text.
		Province item = list.get(position);
		holder.titleText.setText(item.getProname());
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;
	}

}
