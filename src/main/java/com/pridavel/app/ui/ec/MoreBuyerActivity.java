/*
 * Lists up to 50 buyers for the id passed in the intent, fetched in one request when the screen
 * opens. The list is not paged: pull actions are off, and the end-of-list state is set as soon as
 * results arrive.
 */
package com.pridavel.app.ui.ec;

import android.os.Bundle;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MerchantsDetailListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Buyer;
import com.pridavel.app.entity.BuyerEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

/**
 * 更多买家
 */
public class MoreBuyerActivity extends BaseActivity{
	private TopbarView mTopbarView;
	private XListView mListView;
	
	private String id = "";
	/**
	 * Maximum number of buyers asked for in the single request.
	 */
	private int buyersize = 50;
	/**
	 * Always sent empty, since nothing in this class changes it, so the request starts from the
	 * beginning.
	 */
	private String cursor = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_buyer);
		initData();
		initView();
		setUpView();
		requestData();
	}

	private void initData() {
		id = getIntent().getStringExtra("id");
	}
	
	private void requestData() {
		startLoadingDialog();
		RequestService.getInstance().findBuyersMore(this, id, buyersize + "", cursor, BuyerEntity.class, 
				new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if(resultData.isOk()){
					BuyerEntity entity = (BuyerEntity) resultData;
					// A new adapter is built from the response list and replaces any previous one.
					MerchantsDetailListAdapter<Buyer> buyerAdapter = new MerchantsDetailListAdapter<Buyer>(MoreBuyerActivity.this, entity.getData().getList(), false);
					mListView.setAdapter(buyerAdapter);
					// Marks the list as finished right away, because only one page is ever
					// requested.
					mListView.endLoadingMore("没有更多了");
				}else{
					showToast(resultData.getMsg());
				}
			}
			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				dismissLoadingDialog();
				// On failure the screen shows a fixed check-network message instead of the
				// server's message.
				showToast(R.string.please_check_network);
			}
		});
	}	

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListView = (XListView) findViewById(R.id.listview_data_list);
	}

	private void setUpView() {
		mTopbarView.setCenterText("更多买家");
		mTopbarView.setLeftView(true, true);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
	}

}
