/*
 * Shows the user's purchase orders for one of four statuses, picked with four tab views, paged by
 * cursor with pull-to-refresh and load-more. onCreate shows a bare TopbarView and after 200 ms
 * swaps in the real layout, binds views and wires listeners; onDestroy drops pending callbacks so
 * that swap cannot run afterwards. A tab click stores the status through changeStatus and
 * refreshes. Refresh and load-more both call getOrderList, whose result is applied only if the
 * status it asked for is still current. Tapping an order opens the record detail when its status
 * is "0" and the order detail otherwise.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.PurchaseOrderListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseOrder;
import com.pridavel.app.entity.PurchaseOrderEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	
	/**
	 * 打开页面来源标识
	 */
	public static final String KEY_ACTIVITY_FROM = "key_from";
	/**
	 * When KEY_ACTIVITY_FROM carries this value, setUpView opens on the mDaifahuoText tab instead
	 * of mDaifukuanText.
	 */
	public static final String KEY_ACTIVITY_FROM_PAY = "from_pay";

	private TopbarView mTopbarView;
	
	private TextView mDaifukuanText,mDaifahuoText,mYifahuoText,mYiwanchengText;
	
	private XListView mListView;
	private PurchaseOrderListAdapter<PurchaseOrder> mAdapter;
	
	private List<PurchaseOrder> mDataList = new ArrayList<PurchaseOrder>();
	
	/**
	 * Used as the page size: sent as the count and compared with list sizes to spot the last page.
	 */
	private int offset = 10;
	private String action = "new";
	private String cursor = "0";
	
	/**
	 * Sent to the server as the status string; the mYifahuoText tab maps to STATUS_YISHOUHUO.
	 */
	public static final int STATUS_DAIFUKUAN = 1;
	public static final int STATUS_DAIFAHUO = 2;
	public static final int STATUS_YISHOUHUO = 3;
	public static final int STATUS_FINISH = 4;
	
	private int status = STATUS_DAIFUKUAN;
	
	private Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TopbarView(this));
		// 页面延迟加载
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// The views are null until this runs, 200 ms after onCreate.
				setContentView(R.layout.activity_purchase_order);
				initView();
				setUpView();
			}
		}, 200);
	}
	
	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	

	private void initView(){
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mDaifukuanText = (TextView) findViewById(R.id.textview_daifukuan);
		mDaifahuoText = (TextView) findViewById(R.id.textview_daifahuo);
		mYifahuoText = (TextView) findViewById(R.id.textview_yifahuo);
		mYiwanchengText = (TextView) findViewById(R.id.textview_yiwancheng);
		mListView = (XListView) findViewById(R.id.listview_data_list);
	}
	
	private void setUpView(){
		mTopbarView.setCenterText("采购订单");
		mTopbarView.setLeftView(true, true);
		
		mDaifukuanText.setOnClickListener(this);
		mDaifahuoText.setOnClickListener(this);
		mYifahuoText.setOnClickListener(this);
		mYiwanchengText.setOnClickListener(this);
		
		String keyFrom = getIntent().getStringExtra(KEY_ACTIVITY_FROM);
		if (keyFrom!=null && KEY_ACTIVITY_FROM_PAY.equals(keyFrom)){
			// Calling onClick directly selects the first tab and starts the first load; the tab
			// must start unselected for the isSelected guard to let it load.
			onClick(mDaifahuoText);
		} else {
			onClick(mDaifukuanText);
		}
		setListView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_daifukuan: //待付款
			// Tapping the tab that is already selected does nothing, so it never reloads.
			if (!mDaifukuanText.isSelected()) {
				mDaifukuanText.setSelected(true);
				mDaifahuoText.setSelected(false);
				mYifahuoText.setSelected(false);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_DAIFUKUAN);
			}
			break;
		case R.id.textview_daifahuo: //待发货
			if (!mDaifahuoText.isSelected()) {
				mDaifukuanText.setSelected(false);
				mDaifahuoText.setSelected(true);
				mYifahuoText.setSelected(false);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_DAIFAHUO);
			}
			break;
		case R.id.textview_yifahuo: //已收货
			if (!mYifahuoText.isSelected()) {
				mDaifukuanText.setSelected(false);
				mDaifahuoText.setSelected(false);
				mYifahuoText.setSelected(true);
				mYiwanchengText.setSelected(false);
				changeStatus(STATUS_YISHOUHUO);
			}
			break;
		case R.id.textview_yiwancheng: //交易完成
			if (!mYiwanchengText.isSelected()) {
				mDaifukuanText.setSelected(false);
				mDaifahuoText.setSelected(false);
				mYifahuoText.setSelected(false);
				mYiwanchengText.setSelected(true);
				changeStatus(STATUS_FINISH);
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * state is captured at call time while the request sends the status field; if the user
	 * switches tab before the reply, e.g. asks for 1 then picks 2, the stale page is dropped but
	 * the dialog and indicators still stop.
	 */
	private void getOrderList(final int state,boolean isLoading){
		if (isLoading) {
			startLoadingDialog();
		}
		RequestService.getInstance().getPurchaseOrderList(this, status+"", cursor, offset+"", action, PurchaseOrderEntity.class, new HttpRequest.RequestListener() {
			
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					if (state==status) {
						PurchaseOrderEntity entity = (PurchaseOrderEntity)resultData;
						List<PurchaseOrder> list = entity.getData().getList();
						mDataList.addAll(list);
						// With offset 10: a refresh returning 6 ends it since the total is 6;
						// after 10 are loaded, a load-more returning 4 ends it through the history
						// check; a full page keeps it on.
						if (mDataList.size()<offset || (action.equals("history") && list.size()<offset)) {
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
			public void onFailed(int requestCode, Exception error, String msg) {
				dismissLoadingDialog();
				showToast(msg);
				onLoad();
				
			}
		});
	}
	
	
	protected void setAdapter(List<PurchaseOrder> dataList) {
		if (mAdapter==null) {
			mAdapter = new PurchaseOrderListAdapter<PurchaseOrder>(this, dataList, false);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(dataList);
		}
	}
	
	/**
	 * 初始化列表
	 */
	private void setListView(){
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PurchaseOrder order = (PurchaseOrder) parent.getItemAtPosition(position);
				// Both targets receive getOrderid, but the record detail gets it under "id" and
				// the order detail under "orderid".
				if ("0".equals(order.getStatus())) {
					Intent intent = new Intent(PurchaseOrderActivity.this, PurchaseRecordDetailActivity.class);
					intent.putExtra("id", order.getOrderid());
					startActivity(intent);
					
				} else {
					Intent intent = new Intent(PurchaseOrderActivity.this, PurchaseOrderDetailActivity.class);
					intent.putExtra("orderid", order.getOrderid());
					startActivity(intent);
				}
			}
		});
	}

	
	/**
	 * The dialog is started here because onRefresh asks getOrderList not to show it.
	 */
	private void changeStatus(int s){
		startLoadingDialog();
		mDataList.clear();
		status = s;
		onRefresh();
	}
	
	
	@Override
	public void onRefresh() {
		cursor = "0";
		mDataList.clear();
		action = "new";
		// Re-enables load-more that an earlier short page may have ended.
		mListView.setPullLoadEnable(true);
		getOrderList(status, false);
	}

	@Override
	public void onLoadMore() {
		if (mDataList.size()>0) {
			cursor = mDataList.get(mDataList.size()-1).getCursor();
		} else {
			// An empty list sends an empty cursor rather than keeping the previous one.
			cursor = "";
		}
		action = "history";
		getOrderList(status, false);
	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
