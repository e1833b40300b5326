/*
 * Full-screen viewer that pages through image URLs from the launching Intent, one zoomable
 * PhotoView per page loaded through Universal Image Loader. A page listener keeps the bottom text
 * at position + 1 over the total. The starting page comes from EXTRA_IMAGE_INDEX, and the
 * indicator is also set directly for that page.
 */
package com.pridavel.app.view.wxstyle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.view.PhotoViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏翻看网络图片（可双指缩放），底部显示“第几张/共几张”。
 * 调用者传入 EXTRA_IMAGE_URLS（ArrayList<String>）和从第几张开始 EXTRA_IMAGE_INDEX。
 */
public class ImagePagerActivity extends Activity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ArrayList<String> urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		// A missing extra gives an empty list, so the adapter and indicator can still call size().
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		FrameLayout content = new FrameLayout(this);
		content.setBackgroundColor(Color.BLACK);
		PhotoViewPager pager = new PhotoViewPager(this);
		content.addView(pager);
		indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 24 dp above the bottom edge.
		lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
		content.addView(indicator, lp);
		setContentView(content);

		pager.setAdapter(new ImageAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// Defaults to the first image.
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// Example: position 2 of 5 images shows "3/5".
		indicator.setText((position + 1) + "/" + urls.size());
	}

	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view is made for each page the pager asks for; destroyItem removes it again.
			PhotoView imageView = new PhotoView(ImagePagerActivity.this);
			ImageLoader.getInstance().displayImage(urls.get(position), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, as returned from instantiateItem.
			return view == object;
		}
	}
}
