/*
 * Shows the beginner-guide layout under a top bar titled "新手指导". onCreate only sets the layout,
 * finds the top bar and sets its title and left view.
 */
package com.pridavel.app.ui;

import android.os.Bundle;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

public class NoviceGuidanceActivity extends BaseActivity {

	private TopbarView mTopbarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novice_gui);
		initView();
		setUpView();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
	}

	private void setUpView() {
		mTopbarView.setCenterText("新手指导");
		mTopbarView.setLeftView(true, true);
	}
}
