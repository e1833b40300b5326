/*
 * Shows purchase requests as list rows, each with name, category, quantity and unit, browse count,
 * full address and purchase deadline; rows are recycled through a holder that a view gets on first
 * use.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.PurchaseHall;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class PurchaseListAdapter<T> extends MyBaseAdapter<PurchaseHall> {

	public PurchaseListAdapter(Context context, List<PurchaseHall> list, boolean isTrue) {
		super(context, list, isTrue);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_caigou_list_item, null);
		}

		// getHolder decides by the tag: a new row has none and gets a fresh holder that tags
		// itself.
		ViewHolder holder = ViewHolder.getHolder(convertView);

		PurchaseHall item = list.get(position);

		holder.titleText.setText(item.getmName());
		holder.subtitleText.setText(item.getcName());
		// The quantity goes into the view named for price, with its unit beside it.
		holder.priceText.setText(item.getNum());
		holder.priceUnitText.setText(item.getUnit());
		// A null browse count shows as 0; casting both branches to Object gives the conditional
		// one type before it is joined to the text.
		holder.browserNum.setText((item.getBrowseCount() == null ? (Object) 0 : (Object) item.getBrowseCount()) + "人浏览");
		holder.addressImage.setText(AreaUtil.getAreaFullname(item.getCityid()) + item.getAddress());
		// An empty end or "0" shows "none".
		if (!TextUtils.isEmpty(item.getEnd()) && !"0".equals(item.getEnd())) {
			// The raw end value is handed to formatDateDay and shown after the deadline label.
			holder.timeText.setText("采购截止时间：" + StringHelper.formatDateDay(item.getEnd()));
		}else {
			holder.timeText.setText("采购截止时间：无");
		}

		return convertView;
	}

	static class ViewHolder {
		TextView titleText, subtitleText, priceText, priceUnitText, addressImage, timeText,browserNum;

		public ViewHolder(View convertView) {
			titleText = (TextView) convertView.findViewById(R.id.textview_name);
			subtitleText = (TextView) convertView.findViewById(R.id.textview_catname);

			priceText = (TextView) convertView.findViewById(R.id.textview_price);
			priceUnitText = (TextView) convertView.findViewById(R.id.textview_price_unit);
			addressImage = (TextView) convertView.findViewById(R.id.textview_address);
			timeText = (TextView) convertView.findViewById(R.id.textview_time);
			browserNum = (TextView) convertView.findViewById(R.id.tv_browser);

			convertView.setTag(this);
		}

		public static ViewHolder getHolder(View convertView) {
			return convertView.getTag() != null ? (ViewHolder) convertView.getTag() : new ViewHolder(convertView);
		}
	}

}
