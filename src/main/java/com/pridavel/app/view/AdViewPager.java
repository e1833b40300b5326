/*
 * Turns a list of ads into pager pages, each a frame around a center-cropped image that
 * ImageLoader fills asynchronously from the ad's image URL. Tapping an image whose link is not
 * empty opens WebBrowserActivity with the ad's title and link as the "title" and "url" extras. The
 * pages go to the inherited setMaXadapter.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.adapter.MaxImagerViewPager;
import com.pridavel.app.entity.AdModel;
import com.pridavel.app.ui.WebBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每条广告一页图片，点击打开其链接（链接为空则不动）
 */
public class AdViewPager extends MaxImagerViewPager {

	public AdViewPager(Context context) {
		super(context);
	}

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The list must not be null; each call builds new views rather than reusing earlier pages.
	 */
	public void freshData(List<AdModel> list) {
		List<View> views = new ArrayList<View>();
		// ad is final, so each click listener keeps its own ad.
		for (final AdModel ad : list) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(ad.getImageUrl(), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(ad.getLinkUrl())) {
						Intent intent = new Intent(getContext(), WebBrowserActivity.class);
						intent.putExtra("title", ad.getTitle());
						intent.putExtra("url", ad.getLinkUrl());
						getContext().startActivity(intent);
					}
				}
			});
			// 轮播适配器会给每页设一个空的点击监听，所以图片放在一层外框里
			FrameLayout page = new FrameLayout(getContext());
			page.addView(imageView);
			views.add(page);
		}
		// 轮播按页数取余，没有广告时不设适配器
		if (!views.isEmpty()) {
			// With an empty list any earlier adapter stays in place.
			setMaXadapter(views, getContext());
		}
	}
}
