/*
 * Binds each Coupon to a row showing its title, expiry date and amount, and switches the row's
 * background and status image according to the coupon's status.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Coupon;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class ConponListAdapter<T> extends MyBaseAdapter<Coupon> {

	public ConponListAdapter(Context ctx, List<Coupon> list, boolean flag) {
		super(ctx, list, flag);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.view_conpon_list_item, null);

			holder = new ViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_title);

			holder.timeText = (TextView) convertView
					.findViewById(R.id.textview_time);

			holder.contentText = (TextView) convertView
					.findViewById(R.id.textview_money);

			holder.mStateImage = (ImageView) convertView
					.findViewById(R.id.imageview_status_image);
			holder.contentLayout = convertView
					.findViewById(R.id.layout_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Coupon msg = list.get(pos);
		holder.titleText.setText(msg.getTitle());
		holder.timeText.setText("有效期至:"
				+ StringHelper.formatDateDay(msg.getEndtime()));
		holder.contentText.setText("￥" + msg.getTotal());
		
		// Status "4" gets the used background and shows the status image; any other value,
		// including null, gets the unused background and hides the image, so both views are reset
		// on every bind of a recycled row.
		if ("4".equals(msg.getStatus())) {
			holder.contentLayout.setBackgroundResource(R.drawable.bg_conpon_used);
			holder.mStateImage.setVisibility(View.VISIBLE);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.bg_conpon_un_used);
			holder.mStateImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Kept in the row view's tag so child lookups happen only when a row is inflated.
	 */
	static class ViewHolder {
		View contentLayout;
		TextView titleText;
		TextView timeText;
		TextView contentText;
		ImageView mStateImage;

	}
}
