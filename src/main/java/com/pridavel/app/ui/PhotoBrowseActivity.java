/*
 * Shows a full-screen, swipeable pager of zoomable photos with a dot indicator, opening at a given
 * index. onCreate reads the photo array and start index from the intent and finishes at once if
 * the array is missing. Otherwise each page is a PhotoView whose image is loaded through the
 * Universal Image Loader.
 */
package com.pridavel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.FaceMarketHeadVpAdapter;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.view.CirclePageIndicator;
import com.pridavel.app.view.PhotoViewPager;
import com.pridavel.app.view.TopbarView;

import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoBrowseActivity extends BaseActivity {
	private TopbarView mTopbarView;
	private PhotoViewPager mViewPager;
	private CirclePageIndicator mCirclePageIndicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_browse);
		initData();
		// initData calls finish when the array extra is absent; returning here keeps setUpView
		// from using a null photoArray.
		if (isFinishing()) {
			return;
		}
		initView();
		setUpView();
	}

	private List<String> photoArray;
	private int photoIndex;

	private void initData() {
		Intent intent = getIntent();
		String[] stringArrayExtra = intent.getStringArrayExtra("photoArray");
		// Defaults to the first photo when the extra is absent.
		photoIndex = intent.getIntExtra("photoIndex", 0);
		if (stringArrayExtra == null) {
			finish();
		} else {
			photoArray = Arrays.asList(stringArrayExtra);
		}

	}

	private void initView() {
		this.mTopbarView = (TopbarView) findViewById(R.id.topbar);
		this.mViewPager = (PhotoViewPager) findViewById(R.id.view_pager);
		this.mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.cpi_face_viewpager);
	}

	private void setUpView() {
		this.mTopbarView.setCenterText("");
		this.mTopbarView.setLeftView(true, true);
		// The top bar is hidden, so only the pager and indicator are visible.
		this.mTopbarView.setVisibility(View.GONE);
		HeaderVpAdapter mHeaderVpAdapter = new HeaderVpAdapter(this, photoArray, 1, photoArray.size());
		mViewPager.setAdapter(mHeaderVpAdapter);
		mCirclePageIndicator.setViewPager(mViewPager);
		mCirclePageIndicator.notifyDataSetChanged();

		this.mViewPager.setCurrentItem(photoIndex);
	}

	private class HeaderVpAdapter extends FaceMarketHeadVpAdapter<String> {
		public HeaderVpAdapter(Context context, List<String> array, int previewCount, int maxListSize) {
			super(context, array, previewCount, maxListSize);
		}

		/**
		 * Builds one page: a new PhotoView whose image is loaded from the string with the shared
		 * ImageLoadUtil.build options, added to the container at full size and returned as the
		 * page object.
		 */
		@Override
		public Object getView(ViewGroup container, String data, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.getInstance().displayImage(data, photoView, ImageLoadUtil.build);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}
	}
}
