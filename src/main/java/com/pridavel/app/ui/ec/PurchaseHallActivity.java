/*
 * Lists purchase requests in pages of ten with pull-to-refresh and load-more, and opens
 * PurchaseDetailActivity with the tapped item's id. onRefresh resets cursor to "0" and action to
 * "new" and clears mDataList; onLoadMore takes the cursor of the last loaded item with action
 * "history". Both then call requestData, which appends the returned page and creates or refreshes
 * the adapter. A short page ends load-more until the next refresh turns it back on.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.PurchaseListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseHall;
import com.pridavel.app.entity.PurchaseHallEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购大厅
 * 
 * @ClassName: PurchaseHallActivity
 * 
 */
public class PurchaseHallActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private TopbarView mTopbarView;
	private XListView mListView;
	private PurchaseListAdapter<PurchaseHall> mAdapter;
	/**
	 * The one list the adapter shows; refresh clears it and each successful page is appended.
	 */
	private List<PurchaseHall> mDataList = new ArrayList<PurchaseHall>();
	private String action = "new";
	private String cursor = "0";
	private int size = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_hall);
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListView = (XListView) findViewById(R.id.listview_data_list);
		mTopbarView.setCenterText("采购大厅");
		mTopbarView.setLeftView(true, true);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PurchaseHall purchase = (PurchaseHall) parent.getItemAtPosition(position);
				Intent intent = new Intent(PurchaseHallActivity.this, PurchaseDetailActivity.class);
				intent.putExtra("id", purchase.getId());
				startActivity(intent);
			}
		});
		startLoadingDialog();
		// Only this first load shows the loading dialog; onRefresh itself does not start it.
		onRefresh();
	}

	private void requestData() {
		// 不按分类与地区筛选
		RequestService.getInstance().getPurchaseList(this, cursor, "" + size, action, null, null, null, null,
				PurchaseHallEntity.class, new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							List<PurchaseHall> list = ((PurchaseHallEntity) resultData).getData().getList();
							mDataList.addAll(list);
							// 不足一页即没有更多
							if (list.size() < size) {
								// With size 10, a page of 7 ends loading more; a page of exactly
								// 10 leaves it on, and the next empty page ends it.
								mListView.endLoadingMore("没有更多了");
							}
							if (mAdapter == null) {
								mAdapter = new PurchaseListAdapter<PurchaseHall>(PurchaseHallActivity.this, mDataList, false);
								mListView.setAdapter(mAdapter);
							} else {
								mAdapter.setData(mDataList);
							}
						} else {
							showToast(resultData.getMsg());
						}
						// Both indicators are stopped after success or failure, whichever gesture
						// started the request.
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						showToast(msg);
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}
				});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onRefresh() {
		cursor = "0";
		action = "new";
		mDataList.clear();
		if (mAdapter != null) {
			// Notifying now keeps the adapter from using a stale item count against the cleared
			// list while the request runs.
			mAdapter.notifyDataSetChanged();
		}
		mListView.setPullLoadEnable(true);
		requestData();
	}
	
	@Override
	public void onLoadMore() {
		// 从已加载的最后一条往后取
		if (!mDataList.isEmpty()) {
			// On an empty list the cursor keeps its last value, "0" after a refresh.
			cursor = mDataList.get(mDataList.size() - 1).getCursor();
		}
		action = "history";
		requestData();
	}
}
