/*
 * Bank card management screen that, as shown, only inflates its layout and sets the top bar's
 * title and left view.
 */
package com.pridavel.app.ui;

import android.os.Bundle;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

public class BankCardManageActivity extends BaseActivity
{
	private TopbarView mTopbarView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bank_manage);
		
		// initView must come before setUpView, because setUpView uses mTopbarView.
		initView();
		setUpView();
	}
	
	private void initView(){
		mTopbarView = (TopbarView)findViewById(R.id.topbar);
	}
	
	private void setUpView(){
		mTopbarView.setCenterText("银行卡管理");
		
		mTopbarView.setLeftView(true, true);
	}
	
	

}
