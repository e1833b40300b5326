/*
 * Hosts a bottom radio group that swaps child fragments into the frame container, plus a release
 * button that opens ReleaseActivity on a completed tap. Each child is added under its class's
 * simple name. onActivityResult uses that tag to find the CarFragment child and forward results to
 * it.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavel.app.R;
import com.pridavel.app.ui.ReleaseActivity;

public class CarParentFragment extends Fragment {
	private RadioButton rb_release;
	private RadioGroup tab_menu;
	private FrameLayout frame;
	private View content;
	private int checkId;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		content = inflater.inflate(R.layout.fragment_car_parent, null);
		initView();
		setUpView();
		return content;
	}

	private void initView() {
		frame = (FrameLayout) content.findViewById(R.id.frame);
		tab_menu = (RadioGroup) content.findViewById(R.id.tab_menu);
		rb_release = (RadioButton) content.findViewById(R.id.rb_release);
	}

	private void setUpView() {
		tab_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				switch (id) {
				case R.id.rb_main:
					// Every check builds a new fragment and replaces the frame's content, so
					// returning to a tab starts it fresh.
					changeFragment(
							CarFragment.newInstance("argument"),
							id);
					break;
				case R.id.rb_order:
					// Passes ARGUMENT rather than ARGUMENT_VALUE_WITH_BACK, so CarOrderFragment
					// adds no back action to its top bar.
					changeFragment(
							CarOrderFragment
									.newInstance(
											CarOrderFragment.ARGUMENT,
											getActivity()), id);
					break;
				case R.id.rb_my_info:
					changeFragment(
							MyInfoFragment
									.newInstance("argument"), id);
					break;
				}
			}
		});
		// Checking after the listener is registered fires it, so CarFragment is shown first.
		tab_menu.check(R.id.rb_main);
		// 发布按钮按下才跳转页面
		rb_release.setOnTouchListener(new View.OnTouchListener() {
			// Records a press that began on this button; only a down followed by an up opens
			// ReleaseActivity, and a cancel clears the press.
			private boolean down = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					down = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP && down) {
					getActivity().startActivity(
							new Intent(getActivity(), ReleaseActivity.class));
					down = false;
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					down = false;
				}
				// Consuming every touch keeps the button's own click handling from running, so the
				// group never checks it.
				return true;
			}
		});
	}

	private void changeFragment(Fragment fragment, int checkId) {
		this.checkId = checkId;
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.anim_fragment_right_in,
				R.anim.anim_fragment_left_out);
		// The tag is the fragment's simple class name; onActivityResult finds CarFragment by that
		// same tag.
		transaction
				.replace(R.id.frame, fragment, fragment.getClass()
						.getSimpleName()).commit();
	}

	// 将结果手动分发给CarFragment
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = getChildFragmentManager().findFragmentByTag(
				CarFragment.class.getSimpleName());
		// Null while another tab's fragment is in the frame; in that case the result is not
		// forwarded.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
