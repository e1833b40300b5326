/*
 * Adapts a list of image URLs to grid cells. Each cell is an ImageView that fills its column's
 * width, has a fixed height taken from the image_size dimension, and is center-cropped. The
 * Universal Image Loader singleton loads each image into its cell, and cells are reused through
 * convertView.
 */
package com.pridavel.app.view.wxstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;

import java.util.ArrayList;

/**
 * 九宫格缩略图，每格一张网络图片
 */
public class NoScrollGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imageUrls;

	public NoScrollGridAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells instead of an exception.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly made cell gets its scale type and layout params. A recycled convertView was
		// set up when it was first created and keeps them.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelSize(R.dimen.image_size)));
		}
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
		return imageView;
	}
}
