/*
 * Full-screen pager that previews images picked from local storage and lets the user delete them.
 * The caller passes a list of file paths and a start index through startImagePagerActivity.
 * ImageAdapter loads each path into a zoomable PhotoView through xUtils, and a "n/total" counter
 * follows currentPosition. Deleting removes the current path from the shared list and rebuilds
 * every page. The back button, the back key, or deleting the last image returns the remaining
 * paths with result code 120.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.view.ViewPagerFixed;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;

/**
 * 多图片选择的时候的预览功能界面
 */
public class ImagePagerActivity extends Activity implements View.OnClickListener {

	public static final String INTENT_IMGURLS = "imgurls";
	public static final String INTENT_POSITION = "position";
	private ArrayList<String> imgUrls;
	ImageAdapter mAdapter;
	private ImageView btn_back;
	private Button delete;
	private TextView picNum;

	/**
	 * Copies the paths into an ArrayList because the intent extra needs one; position is the index
	 * of the page shown first.
	 */
	public static void startImagePagerActivity(Context context, List<String> imgUrls, int position) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
		intent.putExtra(INTENT_POSITION, position);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pic);
		ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.pager);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		picNum = (TextView) findViewById(R.id.picNum);
		delete = (Button) findViewById(R.id.delete);
		btn_back.setOnClickListener(this);
		delete.setOnClickListener(this);
		imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
		int startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
		// currentPosition is set here directly, not left to the page listener alone, so the
		// counter and delete work on the first page before any swipe.
		currentPosition = startPos;
		// The counter is 1-based: start index 0 of 3 images shows "1/3".
		picNum.setText((startPos + 1) + "/" + imgUrls.size());
		mAdapter = new ImageAdapter(this);
		mAdapter.setDatas(imgUrls);
		viewPager.setAdapter(mAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				currentPosition = i;
				picNum.setText((currentPosition + 1) + "/" + imgUrls.size());
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		viewPager.setCurrentItem(startPos);
	}

	int currentPosition;

	/**
	 * The adapter holds the activity's list object itself, so a removal in deletePic is already
	 * visible to the adapter before setDatas is called again.
	 */
	private static class ImageAdapter extends PagerAdapter {
		private ImageOptions options;
		private List<String> datas = new ArrayList<>();
		private Context context;
		private LayoutInflater inflater;

		public ImageAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			options = new ImageOptions.Builder()
					.setIgnoreGif(false)
					.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
					.setConfig(Bitmap.Config.RGB_565)
					.setLoadingDrawableId(R.drawable.default_error)
					.setFailureDrawableId(R.drawable.default_error)
					.build();
		}

		/**
		 * A null list is ignored and the previous data is kept.
		 */
		public void setDatas(List<String> datas) {
			if (datas != null) {
				this.datas = datas;
			}
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching; the layout is added to the container at the end only if
			// inflation returned a view.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			if (imageLayout != null) {
				final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
				// A centered spinner is added over the image, which assumes the item layout's root
				// is a FrameLayout.
				final ProgressBar loading = new ProgressBar(context);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				loading.setLayoutParams(layoutParams);
				((FrameLayout) imageLayout).addView(loading);

				String imgurl = datas.get(position);
				// The path is prefixed to form a file URI for xUtils. The spinner is hidden on
				// success and again in onFinished, so a failed load shows the failure drawable
				// with no spinner.
				x.image().bind(imageView, "file:///" + imgurl, options, new Callback.CommonCallback<Drawable>() {
					@Override
					public void onSuccess(Drawable result) {
						loading.setVisibility(View.GONE);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {
						loading.setVisibility(View.GONE);
					}
				});
				view.addView(imageLayout);
			}
			// The page view itself is the key object, which isViewFromObject relies on.
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so pages are rebuilt from the list after recreation.
			return null;
		}

		@Override
		public int getItemPosition(Object object) {

			// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
			// deleted image's page does not stay on screen.
			return POSITION_NONE;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_back == id) {
			finshPre();
		}
		if (R.id.delete == id) {
			deletePic();
		}
	}

	private void finshPre() {

		Intent intent = new Intent();
		// The caller reads the edited list under INTENT_IMGURLS from the result, identified by
		// code 120.
		intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
		Log.e("imgUrls", imgUrls.toString());
		setResult(120, intent);
		finish();
	}

	private void deletePic() {
		if (imgUrls.size() > 0) {
			// Removes the path on screen. For example, at index 0 of 3, the counter then shows
			// "1/2".
			imgUrls.remove(currentPosition);
			mAdapter.setDatas(imgUrls);
			mAdapter.notifyDataSetChanged();
			if (imgUrls.size() > 0) {
				picNum.setText((currentPosition + 1) + "/" + imgUrls.size());
			}
		}
		// Once the last image is gone, the preview closes and returns an empty list.
		if (imgUrls.size() == 0) {
			finshPre();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (4 == keyCode) {// 点击手机返回键
			// The result is set before the default key handling closes the activity, so the caller
			// still gets the edited list.
			finshPre();
		}
		return super.onKeyDown(keyCode, event);
	}
}
