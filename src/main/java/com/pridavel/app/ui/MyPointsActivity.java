/*
 * Shows the user's point records in a pull-to-refresh list with a running total, and links to the
 * points mall. onCreate wires the views and fires the first request. onRefresh and onLoadMore set
 * the shared action and cursor fields before calling requestData, whose callback merges the page
 * into mDataList, rebinds the adapter and stops both list animations.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyPointAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Point;
import com.pridavel.app.entity.PointEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists point records page by page. A refresh sends action "new" with the first item's cursor, and
 * a load-more sends "history" with the last item's cursor. A "new" page is inserted at the front
 * of mDataList and a "history" page is appended to it.
 */
public class MyPointsActivity extends BaseActivity implements XListView.IXListViewListener {

	private TopbarView mTopbarView;
	private XListView mListview;
	private MyPointAdapter<Point> mAdapter;
	private List<Point> mDataList = new ArrayList<Point>();
	private TextView mDuihuanText, mTotalText;
	/**
	 * Page size, sent as a string with each request and also used to decide when no more pages
	 * remain.
	 */
	private int size = 10;
	/**
	 * Set by onRefresh and onLoadMore just before requestData reads it; this initial value makes
	 * the first request a "new" fetch with an empty cursor.
	 */
	private String action = "new";
	private String cursor = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_points);

		initView();
		setUpView();
		requestData(true);
	}

	/**
	 * Only the first load passes true to show the blocking dialog; pull gestures pass false and
	 * rely on the list's own progress.
	 */
	private void requestData(boolean loading) {
		if (loading)
			startLoadingDialog();

		RequestService.getInstance().getPointList(this, size + "", action,
				cursor, PointEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PointEntity data = (PointEntity) resultData;
							List<Point> list = data.getData().getList();
							// action is read when the response arrives, so it reflects whichever
							// gesture last set it.
							if (action.equals("new"))
								mDataList.addAll(0, list);
							else
								mDataList.addAll(list);
							mTotalText.setText("总积分:"
									+ data.getData().getTotal());

							// Ends load-more when the whole list is still under one page, or when
							// a history page came back short; with size 10, a history page of 7
							// items stops further loading even if mDataList holds 27.
							if (mDataList.size() < size
									|| (action.equals("history") && list.size() < size))
								mListview.endLoadingMore("没有更多了");

							setAdapter(mDataList);
						} else {
							showToast(resultData.getMsg());
						}
						// Runs on both success and error paths so the refresh header and load
						// footer stop spinning either way.
						onLoad();
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(msg);
						onLoad();
					}
				});
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListview = (XListView) findViewById(R.id.listview_data_list);
		mDuihuanText = (TextView) findViewById(R.id.textview_duihuan);
		mTotalText = (TextView) findViewById(R.id.textview_total);
	}

	private void setUpView() {
		mTopbarView.setCenterText("我的积分");
		mTopbarView.setLeftView(true, true);

		mDuihuanText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyPointsActivity.this,
						PointsMallActivity.class);
				startActivity(intent);
			}
		});
		setListView();
	}

	/**
	 * Creates the adapter on the first data and afterwards only hands it the list again, so the
	 * list view keeps one adapter across pages.
	 */
	protected void setAdapter(List<Point> mDataList) {
		if (mAdapter == null) {
			mAdapter = new MyPointAdapter<Point>(this, mDataList, false);
			mListview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mDataList);
		}
	}

	private void setListView() {
		mListview.setPullLoadEnable(true);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
	}

	@Override
	public void onRefresh() {
		// The newest item's cursor asks the server for records newer than it; an empty list falls
		// back to an empty cursor.
		if (mDataList.size() > 0) {
			cursor = mDataList.get(0).getCursor();
		} else {
			cursor = "";
		}
		action = "new";
		// Load-more is re-enabled on each refresh so a list ended by an earlier short page can
		// page again.
		mListview.setPullLoadEnable(true);
		requestData(false);
	}

	@Override
	public void onLoadMore() {
		if (mDataList.size() > 0) {
			// The oldest item's cursor anchors the history request.
			cursor = mDataList.get(mDataList.size() - 1).getCursor();
		} else {
			cursor = "";
		}
		action = "history";
		requestData(false);
	}

	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();
	}
}
