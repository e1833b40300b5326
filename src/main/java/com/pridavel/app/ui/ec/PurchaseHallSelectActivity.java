/*
 * Declares an activity that sets no layout of its own and whose click handler does nothing.
 */
package com.pridavel.app.ui.ec;

import android.view.View;

import com.pridavel.app.ui.BaseActivity;

/**
 * 
* 采购大厅
* @ClassName: PurchaseHallSelectActivity 
 */
public class PurchaseHallSelectActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
