/*
 * Shows the user's browsing records in a pull-to-refresh list. Paging works by widening the
 * request instead of moving a cursor: a refresh asks for the first 10 records, and each load-more
 * asks again for 10 more than before. Every response replaces the whole list shown.
 */
package com.pridavel.app.ui.ec;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.BrowserRecordAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Browser;
import com.pridavel.app.entity.BrowserEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.List;

/**
 *  浏览记录
 */
public class EcBrowseRecordActivity extends BaseActivity implements
		XListView.IXListViewListener {
	/* TopBar */
	private TopbarView mTopBar;

	private XListView mListView;
	private BrowserRecordAdapter mAdapter;
	/**
	 * Number of records requested, reset to 10 on refresh and increased by 10 on each load-more.
	 */
	private int size = 10;

	private List<Browser> mDataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_record);
		initView();
		initData();
		requestData(true);
	}

	private void initView() {
		mTopBar = (TopbarView) findViewById(R.id.topbar);
		mListView = (XListView) findViewById(R.id.listview);
	}

	private void initData() {
		mTopBar.setCenterText("浏览记录");
		mTopBar.setLeftView(true, true);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}
	
	private void requestData(boolean isRefresh){
		if(isRefresh){
			startLoadingDialog();
			size = 10;
		}else{
			// After two load-mores size is 30, and the request asks the server for 30 records from
			// the start.
			size += 10;
		}
		RequestService.getInstance().browseRecord(this, size + "", BrowserEntity.class, new HttpRequest.RequestListener() {
			
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if(resultData.isOk()){
					BrowserEntity entity = (BrowserEntity) resultData;
					// The response replaces mDataList rather than being merged into it, since each
					// request already covers every record up to size.
					mDataList = entity.getData().getList();
					if(mDataList != null){
						// If 30 were asked for and 24 came back, there are no more records, so
						// loading ends.
						if(mDataList.size() < size){
							mListView.endLoadingMore("没有更多了");
						}
						setAdapter(mDataList);
					}else{
						// A null list also ends loading, and the adapter keeps whatever it showed
						// before.
						mListView.endLoadingMore("没有更多了");
					}
				}else{
					showToast(resultData.getMsg());
				}
				onLoad();
			}
			
			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				dismissLoadingDialog();
				showToast(msg);
				onLoad();
			}
		});
	}
	
	protected void setAdapter(List<Browser> dataList) {
		if (mAdapter == null) {
			mAdapter = new BrowserRecordAdapter(this, dataList, false);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(dataList);
		}
	}

	@Override
	public void onRefresh() {
		requestData(true);
	}

	@Override
	public void onLoadMore() {
		requestData(false);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
