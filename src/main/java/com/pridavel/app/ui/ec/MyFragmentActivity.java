/*
 * Hosts one of three fragments in the layout_content container, chosen by the "id" intent extra.
 * initData reads the extra, setUpView builds the matching fragment, and switchContent puts it on
 * screen while mContent tracks which fragment is showing. onActivityResult passes activity results
 * on to a fragment found by the EcCartFragment tag.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pridavel.app.R;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.fragment.CarFragment;
import com.pridavel.app.ui.fragment.EcCartFragment;
import com.pridavel.app.ui.fragment.EcMainFragmentWithBottonNavigation;
import com.pridavel.app.ui.fragment.UserFragment;

public class MyFragmentActivity extends BaseActivity {
	/**
	 * The fragment currently shown in layout_content; it is null until the first switchContent
	 * call.
	 */
	private Fragment mContent;
	private int mFragmentId = 1;

	private UserFragment mUserFragment;
	private CarFragment mCarFragment;
	private Fragment mEcFragment;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab_layout);
		initData();
		initView();
		setUpView();
	}

	private void initData() {
		// A missing extra gives 1, so the user fragment shows; any value other than 1, 2 or 3
		// matches no case in setUpView and leaves the container empty.
		mFragmentId = getIntent().getIntExtra("id", 1);
	}

	private void initView() {

	}

	private void setUpView() {
		switch (mFragmentId) {
		case 1:
			if (mUserFragment == null) {
				String title = getIntent().getStringExtra("argument");
				mUserFragment = UserFragment.newInstance(title);
			}
			// setUpView runs only from onCreate, so mContent is still null here and switchContent
			// takes its replace branch.
			this.switchContent(mContent, mUserFragment);
			break;
		case 2:
			if (mCarFragment == null) {
				String title = getIntent().getStringExtra("argument");
				mCarFragment = CarFragment.newInstance(title);
			}
			this.switchContent(mContent, mCarFragment);
			break;
		case 3:
			if (mEcFragment == null) {
				String title = getIntent().getStringExtra("argument");
				mEcFragment = new EcMainFragmentWithBottonNavigation();
			}
			this.switchContent(mContent, mEcFragment);
			break;
		}

	}

	/**
	 * 对Fragment进行切换
	 */
	private void switchContent(Fragment from, Fragment to) {
		// On the first call the container is replaced outright; later calls hide or remove the old
		// fragment and add or show the new one.
		if (mContent != null) {
			// Switching to the fragment already shown returns early, so no empty transaction is
			// committed.
			if (to == mContent) {
				return;
			}
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) {
				// A fragment that is not yet added but has the same class as the current one
				// replaces it through remove, so two instances of that class are never stacked in
				// the container.
				if (to.getClass().getName()
						.equals(from.getClass().getName())) {
					ft.remove(from).add(R.id.layout_content, to).commit();
				} else {
					ft.hide(from).add(R.id.layout_content, to).commit();
				}
			} else {
				// Fragments that are already added are only toggled with hide and show, which
				// keeps their views and state.
				ft.hide(from).show(to).commit();
			}
			// Updating mContent after each switch lets the next call hide the right fragment.
			mContent = to;
		} else {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.layout_content, to).commit();
			mContent = to;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // When no fragment carries this tag, the result goes no further than this activity.
		 Fragment f=getSupportFragmentManager().findFragmentByTag(EcCartFragment.class.getSimpleName());
		 if (f!=null) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}
}
