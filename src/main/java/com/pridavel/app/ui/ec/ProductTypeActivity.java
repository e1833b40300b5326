package com.pridavel.app.ui.ec;

import android.view.View;

import com.pridavel.app.ui.BaseActivity;

public class ProductTypeActivity extends BaseActivity implements View.OnClickListener 
{

	@Override
	public void onClick(View v) {
	}

}
