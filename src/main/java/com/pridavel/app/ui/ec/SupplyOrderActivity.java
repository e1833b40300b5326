/*
 * Lists the user's supply orders for one of four statuses, chosen with four tabs, with
 * pull-to-refresh and cursor-based load-more. onCreate makes no request itself: after the 200 ms
 * delayed layout, setUpView simulates a tap on the first tab, which runs changeStatus, onRefresh
 * and getOrderList in that order. requestSeq rises on every refresh or status switch, and a
 * response is applied only when both its status and its sequence still match, so replies for a tab
 * the user has left are dropped.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SupplyOrderListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.entity.SupplyOrderEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应订单
 *
 */
public class SupplyOrderActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TopbarView mTopbarView;

	private TextView mDaifukuanText;
	private TextView mDaifahuoText;
	private TextView mYifahuoText;
	private TextView mYiwanchengText;

	private XListView mListView;

	private SupplyOrderListAdapter<SupplyOrder> mAdapter;

	private List<SupplyOrder> mDataList = new ArrayList<SupplyOrder>();

	private int offset = 10;
	private String action = "1";
	private String cursor = "0";
	/**
	 * Bumped only in onRefresh; load-more requests reuse the current value, so they stay valid
	 * until the next refresh or tab switch.
	 */
	private int requestSeq = 0;

	/**
	 * 待付款
	 */
	public static final int STATUS_DAIFUKUAN = 1;
	/**
	 * 待发货
	 */
	public static final int STATUS_DAIFAHUO = 2;
	/**
	 * 已发货
	 */
	public static final int STATUS_DAISHOUHUO = 3;
	/**
	 * 已完成
	 */
	public static final int STATUS_FINISH = 4;
	/**
	 * Current filter, sent as a string with every request; it always holds one of the four STATUS
	 * constants.
	 */
	private int status = STATUS_DAIFUKUAN;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TopbarView(this));
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setContentView(R.layout.activity_supply_order);
				initView();
				setUpView();
			}
		}, 200);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mDaifukuanText = (TextView) findViewById(R.id.textview_daifukuan);
		mDaifahuoText = (TextView) findViewById(R.id.textview_daifahuo);
		mYifahuoText = (TextView) findViewById(R.id.textview_yifahuo);
		mYiwanchengText = (TextView) findViewById(R.id.textview_yiwancheng);
		mListView = (XListView) findViewById(R.id.listview_data_list);
	}

	private void setUpView() {
		mTopbarView.setCenterText("供应订单");
		mTopbarView.setLeftView(true, true);
		mDaifukuanText.setOnClickListener(this);
		mDaifahuoText.setOnClickListener(this);
		mYifahuoText.setOnClickListener(this);
		mYiwanchengText.setOnClickListener(this);

		// Calls the handler directly to select the first tab and load STATUS_DAIFUKUAN orders; the
		// tab starts unselected, so the guard in onClick lets the call through.
		onClick(mDaifukuanText);

		setListView();
	}

	@Override
	public void onClick(View v) {
		// Each branch acts only when its tab is not already selected, so tapping the current tab
		// does not reload; otherwise it selects that tab alone and switches the status. The
		// textview_yifahuo tab maps to STATUS_DAISHOUHUO.
		switch (v.getId()) {
		case R.id.textview_yiwancheng:
			if (!mYiwanchengText.isSelected()) {
				mDaifukuanText.setSelected(false);
				mDaifahuoText.setSelected(false);
				mYifahuoText.setSelected(false);
				mYiwanchengText.setSelected(true);
				changeStatus(STATUS_FINISH);
			}
			break;
		case R.id.textview_daifukuan:
			if (!mDaifukuanText.isSelected()) {
				mDaifukuanText.setSelected(true);
				mDaifahuoText.setSelected(false);
				mYifahuoText.setSelected(false);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_DAIFUKUAN);
			}
			break;
		case R.id.textview_daifahuo:
			if (!mDaifahuoText.isSelected()) {
				mDaifukuanText.setSelected(false);
				mDaifahuoText.setSelected(true);
				mYifahuoText.setSelected(false);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_DAIFAHUO);
			}
			break;
		case R.id.textview_yifahuo:
			if (!mYifahuoText.isSelected()) {
				mDaifukuanText.setSelected(false);
				mDaifahuoText.setSelected(false);
				mYifahuoText.setSelected(true);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_DAISHOUHUO);
			}
			break;
		default:
			break;
		}
	}

	private void getOrderList(final int state, boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}
		// Captures requestSeq without incrementing it, because onRefresh has already done that.
		final int seq = requestSeq;

		RequestService.getInstance().getSupplyOrderList(
				SupplyOrderActivity.this, action, cursor, "" + offset,
				"" + status, SupplyOrderEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// Even a stale reply still dismisses the dialog and ends the pull
						// indicators, but its rows are not added.
						if (resultData.isOk()) {
							// 忽略切换状态前发出的请求结果
							if (state == status && seq == requestSeq) {
								SupplyOrderEntity entity = (SupplyOrderEntity) resultData;
								List<SupplyOrder> list = entity.getData()
										.getList();
								mDataList.addAll(list);
								// With offset 10, a first page of 6 orders ends loading; after 10
								// orders, a load-more page of 3 ends it too.
								if (mDataList.size() < offset
										|| (action.equals("2") && list.size() < offset)) {
									mListView.endLoadingMore("没有更多了");
								}
								setAdapter(mDataList);
							}
						} else {
							showToast(resultData.getMsg());
						}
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

	protected void setAdapter(List<SupplyOrder> dataList) {
		if (mAdapter == null) {
			mAdapter = new SupplyOrderListAdapter<SupplyOrder>(this, dataList,
					false);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(dataList);
		}
	}


	private void setListView() {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SupplyOrder order = (SupplyOrder) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(SupplyOrderActivity.this,
						SupplyOrderDetailActivity.class);
				intent.putExtra("orderid", order.getOrderid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows the loading dialog here because onRefresh requests without one. The list is cleared
	 * before the status changes, so the old tab's rows disappear at once.
	 */
	private void changeStatus(int s) {
		this.startLoadingDialog();
		mDataList.clear();
		status = s;
		onRefresh();
	}

	@Override
	public void onRefresh() {
		cursor = "0";
		mDataList.clear();
		setAdapter(mDataList);
		action = "1";
		requestSeq++;
		mListView.setPullLoadEnable(true);
		getOrderList(status, false);
	}

	@Override
	public void onLoadMore() {
		// The next page continues after the last loaded order's cursor, or from "0" when the list
		// is empty; status is passed so the reply can be checked against the tab still shown.
		if (mDataList.size() > 0) {
			cursor = mDataList.get(mDataList.size() - 1).getCursor();
		} else {
			cursor = "0";
		}
		action = "2";
		getOrderList(status, false);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
