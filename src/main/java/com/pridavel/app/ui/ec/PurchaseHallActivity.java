package com.pridavel.app.ui.ec;

import android.view.View;

import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.XListView;

/**
 * 采购大厅
 * 
 * @ClassName: PurchaseHallActivity
 * 
 */
public class PurchaseHallActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * All listener methods are empty. This class sets no layout and loads nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onLoadMore() {
		
	}
}
