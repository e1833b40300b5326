/*
 * Shows supplier quotes for a purchase, one row each with supplier, origin address, creation date
 * and unit price, reusing row views through a ViewHolder kept in the view tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.PurchaseQuote;

import java.util.List;

public class QuoteListAdapter<T> extends MyBaseAdapter<PurchaseQuote> {
	

	public QuoteListAdapter(Context ctx, List<PurchaseQuote> list,
			boolean dataChange) {
		super(ctx, list, dataChange);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_quote_list_item,
					null);
			holder = new ViewHolder();

			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_gonghuoshang);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.textview_address);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.textview_time);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.textview_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PurchaseQuote item = list.get(position);

		holder.titleText.setText(item.getSuppliers());
		holder.addressText.setText(item.getOriginaddress());
		// The creation date is shown exactly as received, without a date formatter.
		holder.timeText.setText(item.getCreatedate());
		// Price and unit are joined as price per unit, e.g. "30" and "kg" give "30元/kg".
		holder.priceText.setText(item.getPrice() + "元/" + item.getUnit());
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;// 供应商
		TextView addressText;// 地址
		TextView timeText;// 时间
		TextView priceText;// 单价
	}

}
