/*
 * Lists the user's orders in three tabs, with pull-to-refresh and cursor-based paging. A tab tap
 * calls changeStatus, which clears the list, sets searchstatus and refreshes. onRefresh and
 * onLoadMore set cursor and action, then getOrderList fetches a page and appends it to mDataList,
 * which the adapter shows. A refresh sends action "new" with cursor "0", and loading more sends
 * "history" with the last order's cursor. Tapping a row opens its detail screen with the order id.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.OrderListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderListEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 *
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	/**
	 * 货单状态：待确定，进行中，已完成，全部
	 */
	private static final int STATUS_WILL_DETERMINED = 1;
	private static final int STATUS_HANDING = 2;
	private static final int STATUS_FINISH = 3;
	private static final int STATUS_ALL = 0;
	
	private List<Order> mDataList = new ArrayList<Order>();
	/**
	 * Page size sent with each request; it is also used to decide when paging ends.
	 */
	private int size = 10;
	private XListView mOrderListview;
	private TopbarView mTopbarView;
	private TextView mDaiquedingText;
	private TextView mJinxingzhongText;
	private TextView mYiwanchengText;
	private OrderListAdapter<Order> mAdapter;
	
	/**
	 * "new" asks for a fresh first page, and "history" asks for the page after cursor.
	 */
	private String action = "new";
	private String cursor = "";
	/**
	 * Server status code for the current tab; it starts at 1, matching the tab selected in
	 * setUpView.
	 */
	private int searchstatus = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_order);

		initView();
		setUpView();
		
		// Only this first load shows the blocking dialog itself; later loads rely on the list's
		// own indicators or on the dialog that changeStatus opens.
		getOrderList(true);
	}
	
	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mDaiquedingText = (TextView) findViewById(R.id.textview_daiqueding);
		mJinxingzhongText = (TextView) findViewById(R.id.textview_jinxingzhong);
		mYiwanchengText = (TextView) findViewById(R.id.textview_yiwancheng);
		mOrderListview = (XListView) findViewById(R.id.listview_cargo_list);
	}

	private void setUpView() {
		this.mTopbarView.setCenterText("我的订单");
		this.mTopbarView.setLeftView(true, true);
		
		mDaiquedingText.setOnClickListener(this);
		mJinxingzhongText.setOnClickListener(this);
		mYiwanchengText.setOnClickListener(this);
		
		mDaiquedingText.setSelected(true);
		mJinxingzhongText.setSelected(false);
		mYiwanchengText.setSelected(false);
		
		setListView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_daiqueding://点击待确定
			// A tap on the tab that is already selected does nothing, so no duplicate request is
			// sent.
			if (!mDaiquedingText.isSelected()) {
				mDaiquedingText.setSelected(true);
				mJinxingzhongText.setSelected(false);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_WILL_DETERMINED);
				if (mAdapter != null) {
					mAdapter.setType(STATUS_WILL_DETERMINED);
				}
			}
			break;
		case R.id.textview_jinxingzhong://点击进行中
			if (!mJinxingzhongText.isSelected()) {
				mDaiquedingText.setSelected(false);
				mJinxingzhongText.setSelected(true);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_HANDING);
				if (mAdapter != null) {
					mAdapter.setType(STATUS_HANDING);
				}
			}
			break;
		case R.id.textview_yiwancheng://点击已完成
			if (!mYiwanchengText.isSelected()) {
				mDaiquedingText.setSelected(false);
				mJinxingzhongText.setSelected(false);
				mYiwanchengText.setSelected(true);
				changeStatus(STATUS_FINISH);
				if (mAdapter != null) {
					mAdapter.setType(STATUS_FINISH);
				}
			}
			break;
		default:
			break;
		}
	}

	private void getOrderList(final boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}
		// Captures the tab at request time, so that a late response for a tab the user has since
		// left can be dropped.
		final int requestStatus = searchstatus;

		RequestService.getInstance().getCargoOrderCarList(
				MyOrderActivity.this, size + "", cursor + "", action, searchstatus + "",
				OrderListEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, final BaseEntity resultData) {
						// A stale response returns before touching the dialog or the list; the
						// request for the new tab dismisses the dialog instead.
						if (requestStatus != searchstatus) {
							return;
						}
						dismissLoadingDialog();
						if (resultData.isOk()) {
							OrderListEntity entity = (OrderListEntity) resultData;
							List<Order> list = entity.getData().getList();
							// Pages are appended. Paging stops when the whole list is still under
							// one page (for example 7 orders with size 10) or when a history page
							// comes back short (for example 4 of 10).
							mDataList.addAll(list);

							// 判断是否还有更多
							if (mDataList.size() < size || (action.equals("history") && list.size() < size)) {
								mOrderListview.endLoadingMore("没有更多了");
							}
							setAdapter(mDataList);
						} else {
							showToast(resultData.getMsg());
						}

						// Resets the refresh and load-more indicators whether or not the server
						// reported success.
						onLoad();
					}

					@Override
					public void onFailed(int requestCode, final Exception error, final String msg) {
						dismissLoadingDialog();
						showToast(msg);
						onLoad();
					}
				});
	}

	/**
	 * The adapter is built once around the given list; later calls hand it the list again through
	 * setData.
	 */
	protected void setAdapter(List<Order> mDataList2) {
		if (mAdapter == null) {
			mAdapter = new OrderListAdapter<Order>(
					MyOrderActivity.this, mDataList2, false);
			mOrderListview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mDataList2);
		}
	}
	
	private void setListView(){
		mOrderListview.setPullLoadEnable(true);
		mOrderListview.setPullRefreshEnable(true);
		mOrderListview.setXListViewListener(this);
		
		mOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Order order = (Order) parent.getItemAtPosition(position);

				Intent intent = new Intent(MyOrderActivity.this,
						OrderDetailActivity.class);
				intent.putExtra("orderid", order.getOrderid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Clears the list and switches the status before onRefresh, so the new request asks for the
	 * new tab.
	 */
	private void changeStatus(int status) {
		startLoadingDialog();

		mDataList.clear();
		searchstatus = status;

		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		// Resets paging to the first page and re-enables load-more, which endLoadingMore may have
		// turned off.
		cursor = 0 + "";
		mDataList.clear();
		action = "new";
		mOrderListview.setPullLoadEnable(true);
		getOrderList(false);
	}
	
	@Override
	public void onLoadMore() {
		// Pages forward from the last loaded order's cursor; with an empty list the cursor is
		// empty.
		if (mDataList.size() > 0) {
			cursor = mDataList.get(mDataList.size() - 1)
					.getCursor();
		} else {
			cursor = "";
		}
		action = "history";
		getOrderList(false);
	}

	private void onLoad() {
		mOrderListview.stopRefresh();
		mOrderListview.stopLoadMore();
	}
}
