/*
 * Binds PointMall items to rows showing a title, the point cost with a 积分 suffix and an image.
 * Universal Image Loader loads the image asynchronously with the options in ImageLoadUtil.build.
 * Child views are looked up once per inflated row and cached in the view's tag.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.PointMall;
import com.pridavel.app.utils.ImageLoadUtil;

import java.util.List;

/**
 * 积分商城列表
 */
public class PointMallItemAdapter<T> extends MyBaseAdapter<PointMall> {

	public PointMallItemAdapter(Context ctx, List<PointMall> list,
			boolean flag) {
		super(ctx, list, flag);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.view_point_mall_item, null);
			holder = new ViewHolder();
			//标题
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_title);
			//积分
			holder.pointText = (TextView) convertView
					.findViewById(R.id.textview_point);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointMall msg = list.get(pos);
		holder.titleText.setText(msg.getTitle());
		// getIntegral() is concatenated as is, so a null value shows as "null积分".
		holder.pointText.setText(msg.getIntegral() + "积分");

		// Called on every bind, so a recycled ImageView is pointed at the current item's image
		// rather than keeping the previous one.
		ImageLoader.getInstance().displayImage(msg.getImg(), holder.imageView,
				ImageLoadUtil.build);
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;
		TextView pointText;
		ImageView imageView;
	}

}
