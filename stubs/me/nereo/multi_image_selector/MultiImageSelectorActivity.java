/*
 * Small working replacement of multi-image-selector's MultiImageSelectorActivity
 * (me.nereo.multi_image_selector, not served by Maven Central): it shows a MultiImageSelectorFragment
 * given this Intent's extras, which picks images from the device's media (or takes one with the
 * camera) and returns their file paths under EXTRA_RESULT with RESULT_OK.
 */
package me.nereo.multi_image_selector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class MultiImageSelectorActivity extends FragmentActivity {
	/** Whether the first cell takes a photo (boolean, default true). */
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	/** The most images one pick may return (int, default 9). */
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	/** MODE_SINGLE returns the first image tapped; any other int lets several be ticked. */
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	/** Paths ticked when the screen opens (ArrayList of String). */
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	/** The chosen paths (ArrayList of String) in the result. */
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Fragment fragment = new MultiImageSelectorFragment();
			fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
