/*
 * Lists transport lines as single-text rows joining the start and end city names, reusing inflated
 * rows through a ViewHolder kept in the view tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Lineinfo;

import java.util.List;

public class RunlineAdapter<T> extends MyBaseAdapter<Lineinfo> {

	public RunlineAdapter(Context ctx, List<Lineinfo> list, boolean dataChange) {
		super(ctx, list, dataChange);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_address_item,null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.textview_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Lineinfo lineinfo = list.get(position);
		// Joins the two city names with " - ", e.g. from "A" and to "B" give "A - B".
		holder.titleText.setText(lineinfo.getFromcityname() + " - " + lineinfo.getTocityname());
		
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;
	}
}
