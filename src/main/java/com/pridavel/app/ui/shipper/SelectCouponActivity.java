/*
 * Shows the user's coupons in a pull-to-refresh list and returns the chosen one to the caller.
 * Each request sends a page size, a direction ("new" or "history") and a cursor taken from the
 * first or last coupon already held. New pages are merged into one list, which is rebound to the
 * adapter. The confirm button finishes with RESULT_OK whether or not a coupon has been chosen.
 */
package com.pridavel.app.ui.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SelectCouponAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Coupon;
import com.pridavel.app.entity.CouponEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private SelectCouponAdapter<Coupon> mAdapter;
	private XListView mListview;
	private TopbarView mTopbarView;

	/**
	 * Refresh pages are inserted at the top and history pages are appended. The list is never cleared.
	 */
	private List<Coupon> mDataList = new ArrayList<Coupon>();
	/**
	 * The page size, sent as a string and also used to decide when there are no more pages.
	 */
	private int size = 10;
	/**
	 * Set by onRefresh or onLoadMore just before each request; the success handler reads it to
	 * decide where the page goes.
	 */
	private String action = "new";
	private String cursor = "";
	private int status = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conpon);
		initView();
		setUpView();
		requestData(true);
	}

	/**
	 * Only the first load shows the blocking dialog; pull actions pass false because the list
	 * shows its own indicator.
	 */
	private void requestData(boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}
		RequestService.getInstance().getCouponList(this,
				"" + size, action, cursor, "" + status, CouponEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							CouponEntity entity = (CouponEntity) resultData;
							List<Coupon> list = entity.getData().getList();
							if (action.equals("new")) {
								mDataList.addAll(0, list);
							} else {
								mDataList.addAll(list);
							}
							// && binds tighter than ||, so loading ends when the whole list has
							// fewer than 10 items, or when a history page brings back fewer than
							// 10. For example, a first load of 7 ends it, while a history page of
							// 10 does not.
							if (mDataList.size() < size
									|| action.equals("history")
									&& list.size() < size) {
								mListview.endLoadingMore("没有更多了");
							}
							setAdapter(mDataList);
						} else {
							showToast(resultData.getMsg());
						}
						// onLoad runs on both success and failure, so the pull indicators always
						// stop.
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

	protected void updateUi(CouponEntity entity) {
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListview = (XListView) findViewById(R.id.listview_data_list);
	}

	private void setUpView() {
		mTopbarView.setCenterText("选择优惠券");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("确定");
		mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDataList.isEmpty()) {
					showToast("暂无优惠券可选");
				} else {
					// When nothing has been selected, the caller still gets RESULT_OK, but the
					// Intent has no "coupon" extra.
					Coupon item = mAdapter.getSelectItem();
					if (item != null){
						Intent intent = new Intent();
						intent.putExtra("coupon", item);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		setListView();
	}

	protected void setAdapter(List<Coupon> dataList) {
		if (mAdapter == null) {
			mAdapter = new SelectCouponAdapter<Coupon>(this, dataList, false);
			mListview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(dataList);
		}
	}

	private void setListView() {
		mListview.setPullLoadEnable(true);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表首项为下拉刷新头部，故位置减一
				if (position > 0) {
					mAdapter.setSelectPosition(position - 1);
				}
			}
		});

	}

	@Override
	public void onRefresh() {
		if (mDataList.size() > 0) {
			// A refresh asks for items newer than the first coupon held, and falls back to an
			// empty cursor when the list is empty.
			cursor = mDataList.get(0).getCursor();
		} else {
			cursor = "";
		}
		this.action = "new";
		// Refreshing turns load-more back on after an earlier endLoadingMore call.
		mListview.setPullLoadEnable(true);
		requestData(false);
	}

	@Override
	public void onLoadMore() {
		if (mDataList.size() > 0) {
			// Loading more asks for items older than the last coupon in the list.
			cursor = mDataList.get(mDataList.size() - 1).getCursor();
		} else {
			cursor = "";
		}
		this.action = "history";
		requestData(false);
	}

	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();
	}

}
