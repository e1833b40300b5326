/*
 * Fills a fixed order-confirmation list where the row position decides the layout: row 0 shows the
 * coupon count and discount, row 1 the points, row 2 the total price and row 3 a fixed zero
 * amount. Row labels come from the data strings. Money values come from the constructor, and
 * refreshData replaces the coupon values and redraws. Rows past position 3 get only their label,
 * and their other views keep their inflated or previous state.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.List;

public class SureOderListView extends BaseAdapter {
	private Context context;
	private List<String> data;
	private float total_money;
	/**
	 * The coupon amount shown as a discount; 0 hides the discount text.
	 */
	private int coupon;
	/**
	 * The number of usable coupons shown in row 0.
	 */
	private int numcoupon;

	public SureOderListView(Context context, List<String> data,
			float totalmoney, int coupon, int numcoupon) {
		super();
		this.context = context;
		this.data = data;
		this.total_money = totalmoney;
		this.coupon = coupon;
		this.numcoupon = numcoupon;
	}

	/**
	 * Only the coupon values change; total_money keeps its constructor value.
	 */
	public void refreshData(int coupon, int numcoupon) {
		this.coupon = coupon;
		this.numcoupon = numcoupon;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null data list gives an empty list instead of an exception.
		return data != null ? data.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SureOlderAdapterViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sure_order_listview_item, parent, false);
			holder = new SureOlderAdapterViewHolder();
			holder.sure_order_hint_word = (TextView) convertView
					.findViewById(R.id.sure_order_hint_word);
			holder.sure_order_jiantou = (ImageView) convertView
					.findViewById(R.id.sure_order_jiantou);
			holder.sure_order_price = (TextView) convertView
					.findViewById(R.id.sure_order_price);
			holder.sure_order_word = (TextView) convertView
					.findViewById(R.id.sure_order_word);
			holder.coupon_tv = (TextView) convertView
					.findViewById(R.id.coupon_tv);
			convertView.setTag(holder);
		} else {
			holder = (SureOlderAdapterViewHolder) convertView.getTag();
		}
		holder.sure_order_hint_word.setText(data.get(position));
		// Example: coupon 5 and numcoupon 2 show "(可用2张)" and "-￥ 5".
		if (position == 0) {
			holder.sure_order_word.setVisibility(View.VISIBLE);
			holder.sure_order_jiantou.setVisibility(View.VISIBLE);
			holder.sure_order_word.setText("(可用" + numcoupon + "张)");
			holder.sure_order_price.setVisibility(View.GONE);
			if (coupon == 0) {
				holder.coupon_tv.setVisibility(View.GONE);
			} else {
				holder.coupon_tv.setVisibility(View.VISIBLE);
				holder.coupon_tv.setText("-￥ " + coupon);
			}
		} else if (position == 1) {
			holder.sure_order_word.setVisibility(View.VISIBLE);
			holder.sure_order_word.setText(data.get(position));
			holder.sure_order_word.setText("(可用积分0)");
			holder.sure_order_jiantou.setVisibility(View.GONE);
			holder.coupon_tv.setVisibility(View.GONE);
			holder.sure_order_price.setVisibility(View.GONE);
		} else if (position == 2) {
			holder.sure_order_word.setVisibility(View.GONE);
			holder.sure_order_price.setVisibility(View.VISIBLE);
			holder.sure_order_jiantou.setVisibility(View.GONE);
			holder.coupon_tv.setVisibility(View.GONE);
			// Float concatenation is not fixed to two decimals: 12.5f shows "￥12.5" and 12f shows
			// "￥12.0".
			holder.sure_order_price.setText("￥" + total_money);
		} else if (position == 3) {
			holder.sure_order_word.setVisibility(View.GONE);
			holder.sure_order_price.setVisibility(View.VISIBLE);
			holder.sure_order_price.setText("￥ 0.00");
			holder.coupon_tv.setVisibility(View.GONE);
			holder.sure_order_jiantou.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the five child views of one inflated row, stored as the row's tag.
	 */
	class SureOlderAdapterViewHolder {

		TextView sure_order_word;
		TextView sure_order_hint_word;
		ImageView sure_order_jiantou;
		TextView sure_order_price;
		TextView coupon_tv;

	}

}
