package com.pridavel.app.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

/**
 * 城市二级界面
 */
@Deprecated
public class SelectCityActivity extends BaseActivity {

	/**
	 * Deprecated city screen. It only sets the title and the top bar's left view.
	 */
	private TopbarView mTopbarView;

	private ListView mCityListview;
	
	private String proid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		initData();
		initView();
		// Must follow initView, which looks up mTopbarView.
		setUpView();
	}
	
	private void initData(){
		// Null when the launching intent has no "proid" extra.
		proid = getIntent().getStringExtra("proid");
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mCityListview = (ListView) findViewById(R.id.listview_city_list);
		
	}
	
	private void setUpView() {
		mTopbarView.setCenterText("选择城市");
		mTopbarView.setLeftView(true, true);
	}
}
