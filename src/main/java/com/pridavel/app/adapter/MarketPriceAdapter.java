/*
 * Shows market price quotes: name, product type, a price chosen as the low or high value with a
 * smaller unit suffix, and a change amount shown in one of two fields or as a flat icon depending
 * on priceType. It also shows an address and a date formatted from the insert time. The holder is
 * cached in each view's tag, and visibility is set field by field on every bind.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Price;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 行情列表适配器
 */
public class MarketPriceAdapter extends MyBaseAdapter<Price> {
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public MarketPriceAdapter(Context ctx, List<Price> list, boolean islist) {
		super(ctx, list, islist);
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_price_fragment, null);
		}
		ViewHolder holder = ViewHolder.getHolder(view); // 得到打包的holder
		Price marketPrice = list.get(pos);
		holder.tv_name.setText(marketPrice.getProductName());
		holder.tv_product.setText(marketPrice.getProductType());

		// Type "1" shows the low price and "2" the high price. Any other type leaves price empty,
		// so only a blank is shown.
		String price = "";
		String unit = "元/" + marketPrice.getUnit();
		if ("1".equals(marketPrice.getType())) {
			price = price + marketPrice.getLowPrice() + unit;
		} else if ("2".equals(marketPrice.getType())) {
			price = price + marketPrice.getHighPrice() + unit;
		}

		SpannableString ss = new SpannableString(price);
		// Shrinks just the unit suffix to 13dp. For a lowPrice of 3.5 and unit 斤, the text is
		// "3.5元/斤" and the span covers its last 3 characters. An empty price is shorter than the
		// unit, so no span is set.
		if (price.length() >= unit.length()) {
			ss.setSpan(new AbsoluteSizeSpan(13, true), price.length()
					- unit.length(), price.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 变换字体大小
		}
		holder.tv_unit.setText(ss);

		// Only the trailing 元 is shrunk to 13dp.
		SpannableString ss1 = new SpannableString(marketPrice.getMoney() + "元");
		ss1.setSpan(new AbsoluteSizeSpan(13, true), ss1.length() - 1,
				ss1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 变换字体大小

		// priceType "3" shows only iv_ping, "1" only tv_sheng_unit with the amount, and "2" only
		// tv_jiang_unit with the amount. Any other value leaves visibility as the recycled view
		// had it.
		if ("3".equals(marketPrice.getPriceType())) {
			holder.iv_ping.setVisibility(View.VISIBLE);
			holder.tv_sheng_unit.setVisibility(View.GONE);
			holder.tv_jiang_unit.setVisibility(View.GONE);
		} else if ("1".equals(marketPrice.getPriceType())) {
			holder.iv_ping.setVisibility(View.GONE);
			holder.tv_sheng_unit.setVisibility(View.VISIBLE);
			holder.tv_jiang_unit.setVisibility(View.GONE);
			holder.tv_sheng_unit.setText(ss1);
		} else if ("2".equals(marketPrice.getPriceType())) {
			holder.iv_ping.setVisibility(View.GONE);
			holder.tv_sheng_unit.setVisibility(View.GONE);
			holder.tv_jiang_unit.setVisibility(View.VISIBLE);
			holder.tv_jiang_unit.setText(ss1);
		}
		holder.tv_address.setText(marketPrice.getAddressInfo());
		// insertTime is parsed as epoch milliseconds and formatted as yyyy-MM-dd in the device's
		// default time zone. A non-numeric value throws NumberFormatException.
		holder.tv_time.setText(dateFormat.format(new Date(Long
				.parseLong(marketPrice.getInsertTime()))));

		return view;
	}

	/**
	 * holder打包类
	 */
	static class ViewHolder {
		public TextView tv_name, tv_product, tv_unit, tv_sheng_unit,
				tv_jiang_unit, tv_address, tv_time;
		public ImageView iv_ping;

		public ViewHolder(View view) {
			tv_jiang_unit = (TextView) view.findViewById(R.id.tv_jiang_unit);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_product = (TextView) view.findViewById(R.id.tv_product);
			tv_unit = (TextView) view.findViewById(R.id.tv_unit);
			tv_sheng_unit = (TextView) view.findViewById(R.id.tv_sheng_unit);
			iv_ping = (ImageView) view.findViewById(R.id.iv_ping);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_time = (TextView) view.findViewById(R.id.tv_time);

			view.setTag(this);
		}

		/**
		 * Creates the holder the first time a view is bound; after that, the tag set in the
		 * constructor is returned.
		 */
		public static ViewHolder getHolder(View view) {
			return view.getTag() == null ? new ViewHolder(view)
					: (ViewHolder) view.getTag();
		}
	}
}
