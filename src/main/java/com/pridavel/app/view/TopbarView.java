/*
 * Provides a shared title bar. It inflates R.layout.topbar and hides the left area, right text,
 * center image, left menu and right image at start, and screens turn pieces back on through the
 * setters. The center spinner switches between two modes kept in SshApplication.main_state: state
 * 1 pairs with spinner position 1 and state 2 with position 0. Picking the other mode sets the
 * state and starts MainTabActivity. Left and right click listeners attach to whatever view is
 * shown when they are set, so the visibility setters should run before the listener setters.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.ec.SelectRoleTypeActivity;

/**
 * 主页头部
 */

public class TopbarView extends RelativeLayout {

	/**
	 * Spinner positions; they must match the order of the entries in the adapter built in
	 * initView.
	 */
	public static final int ID_TITLE_INDEX_EC = 0;

	public static final int ID_TITLE_INDEX_SHIPPER = 1;

	/**
	 * Same text as the two adapter entries.
	 */
	public static final String TITLE_MODEL_EC = "田贸e通电商";
	public static final String TITLE_MODEL_SHIPPER = "田贸e通物流";

	private LinearLayout mLeftLayout;
	private ImageView mLeftBackImage;
	private TextView mRightText;

	private ImageView mRightImage;

	private ImageView mCenterImage;
	private TextView mCenterText;
	private Spinner mCenterModelSpinner;

	/**
	 * Context given at construction; setLeftView casts it to BaseActivity.
	 */
	private Context mContext;

	private ImageView mLeftMenuImage;
	private TextView textView_tobar_left;

	public TopbarView(Context context) {
		super(context);
		initView(context);
	}

	public TopbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TopbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(final Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.topbar, this);

		mLeftLayout = (LinearLayout) findViewById(R.id.layout_topbar_left);
		mLeftBackImage = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
		textView_tobar_left = (TextView) findViewById(R.id.textView_tobar_left);

		mRightText = (TextView) findViewById(R.id.textview_message);
		mRightImage = (ImageView) findViewById(R.id.imageview_message);

		mCenterImage = (ImageView) findViewById(R.id.imageview_topbar_center_image);
		mCenterText = (TextView) findViewById(R.id.textview_topbar_center_text);
		mCenterModelSpinner = (Spinner) findViewById(R.id.textview_topbar_center_model);
		// Entry order fixes the position constants: index 0 is the mode with main_state 2, and
		// index 1 is the mode with main_state 1.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_title, new String[] { "田贸e通电商",
						"田贸e通物流" });
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_title_item);
		mCenterModelSpinner.setAdapter(adapter);

		mLeftMenuImage = (ImageView) findViewById(R.id.imageview_topbar_left_menu);

		// The center text and spinner keep their layout visibility; every other optional piece
		// starts GONE until a setter shows it.
		mLeftLayout.setVisibility(View.GONE);
		mRightText.setVisibility(View.GONE);
		mCenterImage.setVisibility(View.GONE);
		mLeftMenuImage.setVisibility(View.GONE);
		mRightImage.setVisibility(View.GONE);

		mCenterModelSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The spinner reports setCenterModel's selection of the current mode too; only
						// a switch to the other mode starts MainTabActivity.
						if (SshApplication.main_state == (position == ID_TITLE_INDEX_SHIPPER ? 1 : 2)) {
							return;
						}
						// For example, with main_state 2 and the user picking position 1, the
						// guard sees 1 ≠ 2, so main_state becomes 1 and MainTabActivity is started
						// from context.
						Intent intent = new Intent(context,
								MainTabActivity.class);
						switch (position) {
						case ID_TITLE_INDEX_EC:
							SshApplication.main_state = 2;
							break;
						case ID_TITLE_INDEX_SHIPPER:
							SshApplication.main_state = 1;
							break;

						}
						context.startActivity(intent);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Shows the left area with a custom image and blank left text.
	 */
	public void setLeftImage(int resId, String infoButton) {
		mLeftLayout.setVisibility(View.VISIBLE);
		mLeftBackImage.setImageResource(resId);
		textView_tobar_left.setText("");
	}

	/**
	 * Sizes are in pixels, and only the size changes; visibility stays as it is.
	 */
	public void setRightImage(int width, int heidth) {
		ViewGroup.LayoutParams layoutParams = mRightImage.getLayoutParams();
		layoutParams.height = heidth;
		layoutParams.width = width;
		mRightImage.setLayoutParams(layoutParams);
	}

	/**
	 * With isCancel true, a tap on the left area finishes the host, so the context must be a
	 * BaseActivity or the cast throws. With false, any earlier listener is kept.
	 */
	public void setLeftView(boolean isShowBack, boolean isCancel) {
		mLeftLayout.setVisibility(View.VISIBLE);
		if (isShowBack) {
			mLeftBackImage.setVisibility(View.VISIBLE);
		} else {
			mLeftBackImage.setVisibility(View.GONE);
		}
		if (isCancel) {
			mLeftLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((BaseActivity) mContext).finish();
				}
			});

		}
	}

	public void setCenterText(String text) {
		mCenterText.setVisibility(View.VISIBLE);
		mCenterText.setText(text);
	}

	public void setCenterText(int resId) {
		mCenterText.setVisibility(View.VISIBLE);
		mCenterText.setText(resId);
	}

	/**
	 * Like setLeftView, but the left button goes back to SelectRoleTypeActivity (while the role
	 * type is still to be completed) and, with isFinish, closes activity.
	 */
	public void setComeBackSelectRoleTypeActivity(boolean isShowBack, boolean isCancel,
			final Activity activity, final boolean isFinish) {
		// Passing false keeps setLeftView from installing its finish listener, so only the
		// listener below is attached.
		setLeftView(isShowBack, false);
		if (isCancel) {
			mLeftLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, SelectRoleTypeActivity.class));
					if (isFinish) {
						activity.finish();
					}
				}
			});
		}
	}

	/**
	 * main_state overrides modelType when it is 1 or 2: state 1 selects position 1 and state 2
	 * selects position 0, while any other state keeps the caller's value. For example, main_state
	 * 1 with setCenterModel(0) selects position 1, and the listener then returns because the mode
	 * is unchanged.
	 */
	public void setCenterModel(int modelType) {
		switch (SshApplication.main_state) {
		case 1:
			SshApplication.main_state = 1;
			modelType = 1;
			break;
		case 2:
			SshApplication.main_state = 2;
			modelType = 0;
			break;
		}

		mCenterModelSpinner.setVisibility(View.VISIBLE);
		mCenterModelSpinner.setSelection(modelType);
	}

	public void setRightVisible(boolean isVisible) {
		if (isVisible) {
			mRightText.setVisibility(View.VISIBLE);
		} else {
			mRightText.setVisibility(View.GONE);
		}
	}

	public void setRightText(int resId) {
		mRightText.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.GONE);

		mRightText.setText(resId);
	}

	/**
	 * Null or empty text hides both right-hand views.
	 */
	public void setRightText(String resId) {
		if (TextUtils.isEmpty(resId)) {
			mRightText.setVisibility(View.GONE);
			mRightImage.setVisibility(View.GONE);
		} else {
			mRightText.setVisibility(View.VISIBLE);
			mRightImage.setVisibility(View.GONE);
			mRightText.setText(resId);
		}
	}

	public void setRightImage(int resId) {
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);

		mRightImage.setImageResource(resId);
	}

	public void setCenterImageVisible() {
		mCenterImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Swaps the back arrow for the menu icon and shows the left text; the left area itself stays
	 * GONE unless another call shows it.
	 */
	public void setLeftMenuVisible() {
		mLeftBackImage.setVisibility(View.GONE);
		mLeftMenuImage.setVisibility(View.VISIBLE);

		textView_tobar_left.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows the left area even when the listener is null; a null listener keeps any earlier one.
	 */
	public void setLeftClickListener(OnClickListener clickListener) {
		mLeftLayout.setVisibility(View.VISIBLE);

		if (clickListener != null) {
			mLeftLayout.setOnClickListener(clickListener);
		}
	}

	/**
	 * Attaches to the right text if it is visible at this moment, and otherwise to the right
	 * image, so call this after setRightText or setRightImage. Null is ignored.
	 */
	public void setRightClickListener(OnClickListener clickListener) {
		if (clickListener != null) {
			if (mRightText.getVisibility() == View.VISIBLE) {
				mRightText.setOnClickListener(clickListener);
			} else {
				mRightImage.setOnClickListener(clickListener);
			}
		}
	}

}
