/*
 * Shows the user's orders in four types: purchase and supply orders share four e-commerce status
 * tabs, and car-owner and cargo-owner orders share three logistics status tabs. A type button or a
 * tab change goes through selectTabhost, which shows the type's tab group, updates the selected
 * type and tab, saves them to preferences and calls onRefresh. onRefresh resets paging, picks the
 * status code for the current tab and calls initData. initData sends the request for the selected
 * type, and its callback appends the page to that type's list and binds it to the current tab's
 * XListView, or shows an empty view. Pull-to-load calls onLoadMore, which fetches the page after
 * the last loaded item's cursor.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.OrderListAdapter;
import com.pridavel.app.adapter.OrderShipperListAdapter;
import com.pridavel.app.adapter.PurchaseOrderListAdapter;
import com.pridavel.app.adapter.SupplyOrderListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Order;
import com.pridavel.app.entity.OrderListEntity;
import com.pridavel.app.entity.PurchaseOrder;
import com.pridavel.app.entity.PurchaseOrderEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.entity.SupplyOrderEntity;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.ec.PurchaseOrderDetailActivity;
import com.pridavel.app.ui.ec.PurchaseRecordDetailActivity;
import com.pridavel.app.ui.ec.SupplyOrderDetailActivity;
import com.pridavel.app.ui.shipper.OrderDetailShipperActivity;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ViewHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for every method is held in the fields below: the current type and tab tag, the
 * paging fields cursor, action, actionGongYing and searchstatus, and one accumulating list and one
 * lazily built adapter per data source.
 */
public class OrderManagerActivity extends BaseActivity implements IViewFramework, View.OnClickListener, 
		TabHost.OnTabChangeListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orders);
		init();
	}

	@Override
	public void init() {
		// Order matters: initView finds and sets up tabHost before initTabHost adds tabs to it,
		// and initListener runs last, so the setCurrentTabByTag call inside initTabHost does not
		// yet reach onTabChanged.
		initView();
		initTabHost();
		initListener();
	}

	/**
	 * 默认为进入“待付款”界面（Tag=TAB_DS_WAIT_PAY）
	 */
	private void initTabHost() {
		// Intent extras win only when both are present, meaning a type other than -1 and a
		// non-empty tag; if either is missing, both are ignored and the last saved choice is used.
		int receivedType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, -1);
		String receivedTabTag = getIntent().getStringExtra(EXTRA_TAB_TAG);
		if(receivedType != -1 && !StringUtil.isEmpty(receivedTabTag)) {
			currentOrderType = receivedType;
			currentTabTag = receivedTabTag;
		} else {//没有传递跳转参数
			//显示用户最新选择的类型
			int latestType = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.LATEST_MY_ORDER_TYPE, 0);
			// A stored 0 means no type was saved, so the field default ORDER_TYPE_CAIGOU stays;
			// likewise an empty saved tag keeps TAB_DS_WAIT_PAY.
			if(latestType != 0) {
				currentOrderType = latestType;
			}
			String latestTag = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LATEST_MY_ORDER_TAG, "");
			if(!StringUtil.isEmpty(latestTag)) {
				currentTabTag = latestTag;
			}
		}
		// Tabs are added in the same order as tabArray, so a tag's index in tabArray is its child
		// index in the tab widget; resetTabHost and getTabIndex both rely on indices 0–3 being
		// e-commerce tabs and 4–6 being logistics tabs.
		TabHost.TabSpec tab1 = tabHost.newTabSpec(TAB_DS_WAIT_PAY);
		tab1.setIndicator("待付款");
		tab1.setContent(R.id.linearLayout_wait_toPay);
		tabHost.addTab(tab1);
		
		TabHost.TabSpec tab2 = tabHost.newTabSpec(TAB_DS_WAIT_SEND);
		tab2.setIndicator("待发货");
		tab2.setContent(R.id.linearLayout_wait_send);
		tabHost.addTab(tab2);
		
		TabHost.TabSpec tab3 = tabHost.newTabSpec(TAB_DS_HAVE_SEND);
		tab3.setIndicator("已发货");
		tab3.setContent(R.id.linearLayout_have_send);
		tabHost.addTab(tab3);
		
		TabHost.TabSpec tab4 = tabHost.newTabSpec(TAB_DS_OVER_DONE);
		tab4.setIndicator("已完成");
		tab4.setContent(R.id.linearLayout_overDone_ec);
		tabHost.addTab(tab4);
		
		TabHost.TabSpec tab5 = tabHost.newTabSpec(TAB_WL_INPROGRESS);
		tab5.setIndicator("进行中");
		tab5.setContent(R.id.linearLayout_inProgress);
		tabHost.addTab(tab5);
		
		TabHost.TabSpec tab6 = tabHost.newTabSpec(TAB_WL_OVER_DONE);
		tab6.setIndicator("已完成");
		tab6.setContent(R.id.linearLayout_overDone);
		tabHost.addTab(tab6);
		
		TabHost.TabSpec tab7 = tabHost.newTabSpec(TAB_WL_INVALID);
		tab7.setIndicator("已失效");
		tab7.setContent(R.id.linearLayout_invalid);
		tabHost.addTab(tab7);
		
		//设置当前选中的标签页
		tabHost.setCurrentTabByTag(currentTabTag);	
		// Called with the current field values themselves, so the equality test in selectTabhost
		// holds and the first-load branch runs: show the right tab group, mark the type button and
		// load at once.
		selectTabhost(currentOrderType, currentTabTag);
	}
	/**
	 * 选择标签页显示具体类型订单
	 * @param newOrderType  新选择的tab的订单类型
	 * @param newTabTag	选择的tab的Tag值
	 */
	private void selectTabhost(int newOrderType, String newTabTag) {
		// The tag test compares references, and both sides come from the same constants here, so
		// this branch covers the initial load and a tap on the type button that is already
		// selected. In both cases the list simply reloads without changing state.
		if(newOrderType == currentOrderType && newTabTag == currentTabTag) {//点击的currentTab
			ViewHelper.setTabHostStyle(tabHost.getTabWidget(), this , getTabIndex(newTabTag));
			resetTabHost(newOrderType);
			selectOrderType(newOrderType);
			onRefresh();
		} else {
			// Only a move between groups changes which tabs are visible, for example from purchase
			// (1) to car owner (3). A move from purchase to supply keeps the e-commerce tabs and
			// the current tab.
			if(newOrderType != currentOrderType && !isSameOrderType(newOrderType, currentOrderType)) {//切换到另一类订单时重置tab
				resetTabHost(newOrderType);
			}
			if (newOrderType != currentOrderType && !isSameOrderType(newOrderType, currentOrderType)) {//切换到另一类订单时选择默认tab
				// Example: on purchase with TAB_DS_HAVE_SEND, tapping car owner calls
				// selectTabhost(3, TAB_DS_HAVE_SEND). Types 3 and 1 are not in the same group, so
				// the tag becomes TAB_WL_INPROGRESS, the index becomes 4, and the refresh sends
				// searchstatus 2.
				if(newOrderType == ORDER_TYPE_CAIGOU || newOrderType == ORDER_TYPE_GONGYING){
					newTabTag = TAB_DS_WAIT_PAY;//跳转到待付款
				} else if(newOrderType == ORDER_TYPE_CHEZHU || newOrderType == ORDER_TYPE_HUOZHU){
					newTabTag = TAB_WL_INPROGRESS;//跳转到进行中
				}
			}
			// Within a group, for example cargo owner to car owner, only the button highlight
			// changes and the chosen tab is kept.
			if(newOrderType != currentOrderType) {
				selectOrderType(newOrderType);
			}
			ViewHelper.setTabHostStyle(tabHost.getTabWidget(), this , getTabIndex(newTabTag));
			// State is updated before setCurrentTabByTag, and the tab listener is detached meanwhile
			// so the switch does not re-enter this method.
			currentOrderType = newOrderType;
			currentTabTag = newTabTag;
			tabHost.setOnTabChangedListener(null);
			tabHost.setCurrentTabByTag(currentTabTag);
			tabHost.setOnTabChangedListener(this);
			//保存最新一次数据
			SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.LATEST_MY_ORDER_TYPE, currentOrderType);
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.LATEST_MY_ORDER_TAG, currentTabTag);
			// The saved type and tag restore this screen on the next launch without extras. The
			// reload is posted to this thread's looper 200 ms later instead of running inside this
			// call, so it reads currentTabTag only after the tab switch above has been applied.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onRefresh();
				}
			} , 200);
		}
	}
	/**
	 * 订单类型发生变化时 tabHost中的tab变化
	 * @param newOrderType  新的订单类型
	 */
	private void resetTabHost(int newOrderType){
		// Visibility is set by child index, which matches the order of tabArray: indices 0–3 are
		// for purchase and supply, and 4–6 are for the two logistics types. Any type other than 1
		// or 2 falls into the else branch.
		if (newOrderType == ORDER_TYPE_CAIGOU || newOrderType == ORDER_TYPE_GONGYING){
			
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(6).setVisibility(View.GONE);
		
		} else {
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(2).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(4).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(5).setVisibility(View.VISIBLE);
			tabHost.getTabWidget().getChildTabViewAt(6).setVisibility(View.VISIBLE);
		}

	}
	
	
	/**
	 * 选择订单类型 ，每次只让一个选中
	 * @param newOrderType 订单类型
	 */
	private void selectOrderType(int newOrderType) {
		// All four buttons are cleared first, so at most one stays selected. initData and
		// setAdapter read that selection to pick a request and an adapter, so an unknown type
		// leaves nothing selected and nothing loads.
		textCaiGou.setSelected(false);
		textGongYing.setSelected(false);
		textCheZhu.setSelected(false);
		textHuoZhu.setSelected(false);
		if(newOrderType == ORDER_TYPE_CAIGOU) {
			textCaiGou.setSelected(true);
		} else if(newOrderType == ORDER_TYPE_GONGYING) {
			textGongYing.setSelected(true);
		} else if(newOrderType == ORDER_TYPE_CHEZHU) {
			textCheZhu.setSelected(true);
		} else if (newOrderType == ORDER_TYPE_HUOZHU) {
			textHuoZhu.setSelected(true);
		}
	}
	/**
	 * 根据tag值获取tab序号
	 * @param newTabTag 点击的tab的Tag值
	 * @return index
	 */
	private int getTabIndex(String newTabTag){
		// A linear search over seven tags. An unknown tag falls back to index 0, the first
		// e-commerce tab, for styling.
		for (int i = 0; i < tabArray.length; i++) {
			if (tabArray[i].equals(newTabTag)) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * 判断是不是同一种订单类型
	 */
	private boolean isSameOrderType(int newOrderType, int oldOrderType){
		// True only for the two pairs that share a tab group, purchase with supply and car owner
		// with cargo owner. Equal types return false, so callers check `!=` first.
		if(newOrderType == ORDER_TYPE_CAIGOU && oldOrderType == ORDER_TYPE_GONGYING ||
				newOrderType == ORDER_TYPE_GONGYING && oldOrderType == ORDER_TYPE_CAIGOU ||
				newOrderType == ORDER_TYPE_CHEZHU && oldOrderType == ORDER_TYPE_HUOZHU ||
				newOrderType == ORDER_TYPE_HUOZHU && oldOrderType == ORDER_TYPE_CHEZHU){
			return true;
		}
		return false;
	}
	@Override
	public void initView() {
		//顶部选择区域
		TopbarView topBar = (TopbarView) findViewById(R.id.topbar);
		topBar.setCenterText("我的订单");
		topBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textCheZhu = (TextView) findViewById(R.id.textview_chezhu);
		textHuoZhu = (TextView) findViewById(R.id.textview_huozhu);
		textCaiGou = (TextView) findViewById(R.id.textview_caigou);
		textGongYing = (TextView) findViewById(R.id.textview_gongying);
		//tab区域
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id must have setup() called before addTab is used in initTabHost.
		tabHost.setup();
		//物流订单
		mOrderListWlInProgressview = (XListView) findViewById(R.id.listview_list_inProgress);
		mOrderListWlOverDoneview = (XListView) findViewById(R.id.listview_list_overDone);
		mOrderListWlInvalidview = (XListView) findViewById(R.id.listview_list_invalid);
		//电商
		mOrderListEcWaitToPay = (XListView) findViewById(R.id.listview_list_wait_toPay);
		mOrderListEcWaitSend = (XListView) findViewById(R.id.listview_list_wait_send);
		mOrderListEcHaveSend = (XListView) findViewById(R.id.listview_list_have_send);
		mOrderListEcOverDone = (XListView) findViewById(R.id.listview_list_overDone_ec);
		//空数据
		emptyDsHaveSend = (LinearLayout) findViewById(R.id.empty_ds_haveSend);
		emptyDsOverDone = (LinearLayout) findViewById(R.id.empty_ds_overDone);
		emptyDstoPay = (LinearLayout) findViewById(R.id.empty_ds_toPay);
		emptyDsToSend = (LinearLayout) findViewById(R.id.empty_ds_toSend);

		emptyWlInprogress = (LinearLayout) findViewById(R.id.empty_wl_inprogress);
		emptyWlInvalid = (LinearLayout) findViewById(R.id.empty_wl_invalid);
		emptyWlOverDone = (LinearLayout) findViewById(R.id.empty_wl_overDone);

	}

	@Override
	public void initData() {
		// Dispatch is by the highlighted button rather than currentOrderType. Each request shows
		// the loading dialog, because isLoading is always true here.
		if (textCheZhu.isSelected()) {// 车主
			getOrderListCheZhu(true);
		} else if (textHuoZhu.isSelected()) {// 货主
			getOrderListHuoZhu(true);
		} else if(textCaiGou.isSelected()){//采购
			getOrderListCaiGou(true);
		} else if(textGongYing.isSelected()){//供应
			getOrderListGongYing(true);
		}
	}

	/***
	 * 获取供应订单
	 * 
	 * @param isLoading
	 */
	private void getOrderListGongYing(boolean isLoading) {
		if (isLoading)
			startLoadingDialog();

		// The RequestService list methods take their parameters in different orders. Here the
		// paging flag comes first, then cursor, page size and status. Supply orders use the flags
		// "1" and "2" instead of "new" and "history".
		RequestService.getInstance().getSupplyOrderList(this, actionGongYing, cursor, size + "", searchstatus + "", SupplyOrderEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							SupplyOrderEntity entity = (SupplyOrderEntity) resultData;
							List<SupplyOrder> list = entity.getData().getList();
							mDataListGongYing.addAll(list);
							// End-of-list test. For a first page of 7, the total 7 is less than
							// 10, so load-more ends. For a first page of 10 it stays open. For a
							// later page ("2") of 4, the total is 14 but the page is short, so it
							// ends. Only the list of the current e-commerce tab is marked.
							if (mDataListGongYing.size() < size || (actionGongYing.equals("2") && list.size() < size)) {
								if(TAB_DS_OVER_DONE.equals(currentTabTag)){
									mOrderListEcOverDone.endLoadingMore("没有更多了");
								} else if(TAB_DS_HAVE_SEND.equals(currentTabTag)){
									mOrderListEcHaveSend.endLoadingMore("没有更多了");
								} else if(TAB_DS_WAIT_SEND.equals(currentTabTag)){
									mOrderListEcWaitSend.endLoadingMore("没有更多了");
								} else if(TAB_DS_WAIT_PAY.equals(currentTabTag)){
									mOrderListEcWaitToPay.endLoadingMore("没有更多了");
								}
							}
							setAdapterGongYing(mDataListGongYing);
						} else {
							showToast(resultData.getMsg());
						}
						// Both success and failure end with onLoad, so the pull-refresh and
						// load-more indicators stop even when the server reports an error.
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

	/**
	 * 刷新adapter
	 * 
	 * @param dataList
	 */
	private void setAdapterGongYing(List<SupplyOrder> dataList) {
		// One adapter per data source is created on first use and reused for all four e-commerce
		// lists. Later calls only swap its data.
		if (mAdapterGongYing == null) {
			mAdapterGongYing = new SupplyOrderListAdapter<SupplyOrder>(this, dataList, false);
		} else {
			mAdapterGongYing.setData(dataList);
		}
		refreshDsAdapter(mAdapterGongYing);
	}

	/***
	 * 获取采购订单
	 * 
	 * @param isLoading
	 */
	private void getOrderListCaiGou(boolean isLoading) {
		if (isLoading)
			startLoadingDialog();

		// The purchase call takes the status first and the flag "new" or "history" last, which
		// differs from the supply call above.
		RequestService.getInstance().getPurchaseOrderList(this, searchstatus+"", cursor, size+"", action, PurchaseOrderEntity.class,
				new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					PurchaseOrderEntity entity = (PurchaseOrderEntity) resultData;
					List<PurchaseOrder> list = entity.getData().getList();
					mDataListCaiGou.addAll(list);
					// This is the same page-size test as for supply orders, but a later page here
					// is marked by action "history".
					if (mDataListCaiGou.size() < size || (action.equals("history") && list.size() < size)) {
						if(TAB_DS_OVER_DONE.equals(currentTabTag)){
							mOrderListEcOverDone.endLoadingMore("没有更多了");
						} else if(TAB_DS_HAVE_SEND.equals(currentTabTag)){
							mOrderListEcHaveSend.endLoadingMore("没有更多了");
						} else if(TAB_DS_WAIT_SEND.equals(currentTabTag)){
							mOrderListEcWaitSend.endLoadingMore("没有更多了");
						} else if(TAB_DS_WAIT_PAY.equals(currentTabTag)){
							mOrderListEcWaitToPay.endLoadingMore("没有更多了");
						}
					}
					setAdapterCaiGou(mDataListCaiGou);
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
	
	/**
	 * 刷新adapter
	 * 
	 * @param dataList
	 */
	private void setAdapterCaiGou(List<PurchaseOrder> dataList) {
		if (mAdapterCaiGou == null) {
			mAdapterCaiGou = new PurchaseOrderListAdapter<PurchaseOrder>(this, dataList, false);
		} else {
			mAdapterCaiGou.setData(dataList);
		}
		refreshDsAdapter(mAdapterCaiGou);
	}
	private void refreshDsAdapter(ListAdapter listAdapter){
		// Only the list of the current tab is touched. An adapter with count 0 hides that list
		// behind its empty layout, and a non-empty one shows the list and binds the adapter to it
		// if the adapter is not there yet.
		if(TAB_DS_WAIT_PAY.equals(currentTabTag)){
			if(listAdapter.getCount() == 0) {
				emptyDstoPay.setVisibility(View.VISIBLE);
				mOrderListEcWaitToPay.setVisibility(View.GONE);
			} else {
				emptyDstoPay.setVisibility(View.GONE);
				mOrderListEcWaitToPay.setVisibility(View.VISIBLE);
				attachAdapter(mOrderListEcWaitToPay, listAdapter);
			}
		} else if(TAB_DS_WAIT_SEND.equals(currentTabTag)){
			if(listAdapter.getCount() == 0) {
				emptyDsToSend.setVisibility(View.VISIBLE);
				mOrderListEcWaitSend.setVisibility(View.GONE);
			} else {
				emptyDsToSend.setVisibility(View.GONE);
				mOrderListEcWaitSend.setVisibility(View.VISIBLE);
				attachAdapter(mOrderListEcWaitSend, listAdapter);
			}
		} else if (TAB_DS_HAVE_SEND.equals(currentTabTag)) {
			if(listAdapter.getCount() == 0) {
				emptyDsHaveSend.setVisibility(View.VISIBLE);
				mOrderListEcHaveSend.setVisibility(View.GONE);
			} else {
				emptyDsHaveSend.setVisibility(View.GONE);
				mOrderListEcHaveSend.setVisibility(View.VISIBLE);
				attachAdapter(mOrderListEcHaveSend, listAdapter);
			}
		} else if (TAB_DS_OVER_DONE.equals(currentTabTag)) {
			if(listAdapter.getCount() == 0) {
				emptyDsOverDone.setVisibility(View.VISIBLE);
				mOrderListEcOverDone.setVisibility(View.GONE);
			} else {
				emptyDsOverDone.setVisibility(View.GONE);
				mOrderListEcOverDone.setVisibility(View.VISIBLE);
				attachAdapter(mOrderListEcOverDone, listAdapter);
			}
		}
	}

	private void attachAdapter(XListView listView, ListAdapter listAdapter) {
		// A ListView with header or footer views returns a HeaderViewListAdapter wrapper from
		// getAdapter. Unwrapping it lets the identity test see the adapter that was actually set,
		// so setAdapter runs only when a different adapter has to be bound, for example after
		// switching tabs.
		ListAdapter current = listView.getAdapter();
		if (current instanceof HeaderViewListAdapter) {
			current = ((HeaderViewListAdapter) current).getWrappedAdapter();
		}
		if (current != listAdapter) {
			listView.setAdapter(listAdapter);
		}
	}
	
	/***
	 * 物流 货主
	 * 
	 * @param isLoading
	 */
	private void getOrderListHuoZhu(boolean isLoading) {
		if (isLoading)
			startLoadingDialog();
		// The cargo-owner request takes page size first, then cursor, action and status. Its
		// results go into mDataListWuLiu, the list it shares with car-owner orders.
		RequestService.getInstance().getCargoOrderShipperList(this, size + "", 
				cursor + "", action, searchstatus + "", OrderListEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							OrderListEntity entity = (OrderListEntity) resultData;
							List<Order> list = entity.getData().getList();
							mDataListWuLiu.addAll(list);
							// This uses the same short-page rule as the e-commerce lists, but it
							// marks only the current logistics tab's list, so on an e-commerce tab
							// no list is marked.
							if (mDataListWuLiu.size() < size || (action.equals("history") && list.size() < size)) {
								if(TAB_WL_INPROGRESS.equals(currentTabTag)){
									mOrderListWlInProgressview.endLoadingMore("没有更多了");
								} else if(TAB_WL_OVER_DONE.equals(currentTabTag)){
									mOrderListWlOverDoneview.endLoadingMore("没有更多了");
								} else if(TAB_WL_INVALID.equals(currentTabTag)){
									mOrderListWlInvalidview.endLoadingMore("没有更多了");
								}
							}
							setAdapter(mDataListWuLiu);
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

	/**
	 * 获取车主订单
	 * 
	 * @param isLoading
	 */
	private void getOrderListCheZhu(boolean isLoading) {
		if (isLoading)
			startLoadingDialog();
		// The car-owner request mirrors the cargo-owner one and fills the same mDataListWuLiu.
		// onRefresh clears that list, so the two types do not mix after a type switch.
		RequestService.getInstance().getCargoOrderCarList(this, size + "",
				cursor + "", action, searchstatus + "", OrderListEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							OrderListEntity entity = (OrderListEntity) resultData;
							List<Order> list = entity.getData().getList();
							mDataListWuLiu.addAll(list);
							if (mDataListWuLiu.size() < size || (action.equals("history") && list.size() < size)) {
								if(TAB_WL_INPROGRESS.equals(currentTabTag)){
									mOrderListWlInProgressview.endLoadingMore("没有更多了");
								} else if(TAB_WL_OVER_DONE.equals(currentTabTag)){
									mOrderListWlOverDoneview.endLoadingMore("没有更多了");
								} else if(TAB_WL_INVALID.equals(currentTabTag)){
									mOrderListWlInvalidview.endLoadingMore("没有更多了");
								}
							}
							setAdapter(mDataListWuLiu);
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

	private void onLoad() {
		// This stops the indicators on the current tab's list only, so it depends on currentTabTag
		// still naming the tab that started the request.
		if(TAB_WL_INPROGRESS.equals(currentTabTag)){
			onLoad(mOrderListWlInProgressview);
		} else if(TAB_WL_OVER_DONE.equals(currentTabTag)){
			onLoad(mOrderListWlOverDoneview);
		} else if(TAB_WL_INVALID.equals(currentTabTag)){
			onLoad(mOrderListWlInvalidview);
		} else if(TAB_DS_WAIT_PAY.equals(currentTabTag)){
			onLoad(mOrderListEcWaitToPay);
		} else if(TAB_DS_WAIT_SEND.equals(currentTabTag)){
			onLoad(mOrderListEcWaitSend);
		} else if(TAB_DS_HAVE_SEND.equals(currentTabTag)){
			onLoad(mOrderListEcHaveSend);
		} else if(TAB_DS_OVER_DONE.equals(currentTabTag)){
			onLoad(mOrderListEcOverDone);
		}
	}
	private void onLoad(XListView mOrderListview){
		mOrderListview.stopRefresh();
		mOrderListview.stopLoadMore();
	}
	@Override
	public void initListener() {
		// The four type buttons and the tab host call back into this activity, and every list is
		// set up the same way by setListView.
		textCheZhu.setOnClickListener(this);
		textHuoZhu.setOnClickListener(this);
		textCaiGou.setOnClickListener(this);
		textGongYing.setOnClickListener(this);
		tabHost.setOnTabChangedListener(this);
		setListView(mOrderListWlInProgressview);
		setListView(mOrderListWlOverDoneview);
		setListView(mOrderListWlInvalidview);
		
		setListView(mOrderListEcHaveSend);
		setListView(mOrderListEcOverDone);
		setListView(mOrderListEcWaitSend);
		setListView(mOrderListEcWaitToPay);
	}
	private void setListView(XListView listView){
		// Pull-to-refresh leads to onRefresh and pull-to-load leads to onLoadMore, and item taps
		// from all seven lists arrive at the single onItemClick, which tells them apart by parent.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);		
	}
	protected void setAdapter(List<Order> dataList) {
		// The logistics adapter is chosen by the highlighted button: cargo owner uses the shipper
		// adapter, car owner the plain order adapter. An empty list shows the tab's empty layout
		// instead of the list. If neither button is selected, nothing changes.
		if (textHuoZhu.isSelected()) {// 货主
			if(TAB_WL_INPROGRESS.equals(currentTabTag)){
				if(dataList.size() == 0) {
					emptyWlInprogress.setVisibility(View.VISIBLE);
					mOrderListWlInProgressview.setVisibility(View.GONE);
				} else {
					emptyWlInprogress.setVisibility(View.GONE);
					mOrderListWlInProgressview.setVisibility(View.VISIBLE);
					freshListAdapter(mAdapterCarHuoZhu, mOrderListWlInProgressview, dataList);
				}
			} else if(TAB_WL_OVER_DONE.equals(currentTabTag)){
				if(dataList.size() == 0) {
					emptyWlOverDone.setVisibility(View.VISIBLE);
					mOrderListWlOverDoneview.setVisibility(View.GONE);
				} else {
					emptyWlOverDone.setVisibility(View.GONE);
					mOrderListWlOverDoneview.setVisibility(View.VISIBLE);
					freshListAdapter(mAdapterCarHuoZhu, mOrderListWlOverDoneview, dataList);
				}
			} else if(TAB_WL_INVALID.equals(currentTabTag)){
				if(dataList.size() == 0) {
					emptyWlInvalid.setVisibility(View.VISIBLE);
					mOrderListWlInvalidview.setVisibility(View.GONE);
				} else {
					emptyWlInvalid.setVisibility(View.GONE);
					mOrderListWlInvalidview.setVisibility(View.VISIBLE);
					freshListAdapter(mAdapterCarHuoZhu, mOrderListWlInvalidview, dataList);
				}
			}
		} else if (textCheZhu.isSelected()) {// 车主
			if(TAB_WL_INPROGRESS.equals(currentTabTag)){
				if(dataList.size() == 0) {
					emptyWlInprogress.setVisibility(View.VISIBLE);
					mOrderListWlInProgressview.setVisibility(View.GONE);
				} else {
					emptyWlInprogress.setVisibility(View.GONE);
					mOrderListWlInProgressview.setVisibility(View.VISIBLE);
					freshListAdapter(mAdapterCarCheZhu, mOrderListWlInProgressview, dataList);
				}
			} else if(TAB_WL_OVER_DONE.equals(currentTabTag)){
				if(dataList.size() == 0) {
					emptyWlOverDone.setVisibility(View.VISIBLE);
					mOrderListWlOverDoneview.setVisibility(View.GONE);
				} else {
					emptyWlOverDone.setVisibility(View.GONE);
					mOrderListWlOverDoneview.setVisibility(View.VISIBLE);
					freshListAdapter(mAdapterCarCheZhu, mOrderListWlOverDoneview, dataList);
				}
			} else if(TAB_WL_INVALID.equals(currentTabTag)){
				if(dataList.size() == 0) {
					emptyWlInvalid.setVisibility(View.VISIBLE);
					mOrderListWlInvalidview.setVisibility(View.GONE);
				} else {
					emptyWlInvalid.setVisibility(View.GONE);
					mOrderListWlInvalidview.setVisibility(View.VISIBLE);
					freshListAdapter(mAdapterCarCheZhu, mOrderListWlInvalidview, dataList);
				}
			}
		}
	}
	private void freshListAdapter(OrderShipperListAdapter adapter, XListView mOrderListview, List<Order> dataList) {
		// The compile-time type of the field passed in picks this overload even when it is null. A
		// new adapter is stored in mAdapterCarHuoZhu and reused by every logistics tab afterwards.
		if (adapter == null) {
			OrderShipperListAdapter newAdapter = new OrderShipperListAdapter<Order>(this, dataList, false);
			mAdapterCarHuoZhu = newAdapter;
			mOrderListview.setAdapter(newAdapter);
		} else {
			adapter.setData(dataList);
			attachAdapter(mOrderListview, adapter);
		}
	}
	private void freshListAdapter(OrderListAdapter adapter, XListView mOrderListview, List<Order> dataList) {
		// This is the car-owner counterpart: the first call creates the adapter and stores it in
		// mAdapterCarCheZhu, and later calls swap in the data and rebind only if another adapter
		// is bound.
		if (adapter == null) {
			OrderListAdapter newAdapter = new OrderListAdapter<Order>(this, dataList, false);
			mAdapterCarCheZhu = newAdapter;
			mOrderListview.setAdapter(newAdapter);
		} else {
			adapter.setData(dataList);
			attachAdapter(mOrderListview, adapter);
		}
	}
	/**
	 * Page size sent with every request. It is also the threshold in the end-of-list tests, where
	 * a page with fewer items than this ends load-more.
	 */
	private int size = 10;
	/**
	 * Pages accumulate here across onLoadMore calls until onRefresh clears them. Adapters receive
	 * these same list objects.
	 */
	private List<Order> mDataListWuLiu = new ArrayList<Order>();
	private List<PurchaseOrder> mDataListCaiGou = new ArrayList<PurchaseOrder>();
	private List<SupplyOrder> mDataListGongYing = new ArrayList<SupplyOrder>();
	/**
	 * These adapters are null until the first non-empty result for their source and are then kept
	 * for the life of the activity.
	 */
	private OrderShipperListAdapter<Order> mAdapterCarHuoZhu;
	private OrderListAdapter<Order> mAdapterCarCheZhu;
	private PurchaseOrderListAdapter<PurchaseOrder> mAdapterCaiGou;
	private SupplyOrderListAdapter<SupplyOrder> mAdapterGongYing;

	/**
	 * "new" or "1" asks for the first page and "history" or "2" for later ones. onRefresh resets
	 * both flags, onLoadMore sets the later-page values, and the end-of-list tests read them.
	 */
	private String action = "new";
	private String actionGongYing = "1";
	/**
	 * "0" starts from the beginning. After the first page it holds the cursor of the last loaded
	 * item, or "" when no list holds items.
	 */
	private String cursor = "0";
	/**
	 * The status code sent with the request. It is set by onRefresh from the current tab and kept
	 * unchanged while more pages load.
	 */
	private int searchstatus;
	/**
	 * These logistics status codes are sent for the three logistics tabs. The e-commerce tabs use
	 * the literals 1 to 4 in onRefresh.
	 */
	private static final int STATUS_IN_PROGRESS = 2;//进行中
	private static final int STATUS_OVERDONE = 3;//已完成
	private static final int STATUS_INVALID = 5;//已失效

	@Override
	public void onRefresh() {
		// Paging restarts from the first page: the cursor and both flags are reset and all three
		// lists are cleared. Every adapter that exists is handed its emptied list before the new
		// request, so old rows are not shown while it loads.
		cursor = "0";
		mDataListWuLiu.clear();
		mDataListCaiGou.clear();
		mDataListGongYing.clear();
		action = "new";
		actionGongYing = "1";
		//先清除旧数据
		if(mAdapterCaiGou != null){
			mAdapterCaiGou.setData(mDataListCaiGou);
		}
		if(mAdapterCarHuoZhu != null){
			mAdapterCarHuoZhu.setData(mDataListWuLiu);
		}
		if(mAdapterCarCheZhu != null){
			mAdapterCarCheZhu.setData(mDataListWuLiu);
		}
		if(mAdapterGongYing != null){
			mAdapterGongYing.setData(mDataListGongYing);
		}
		
		// Each tab picks its status and turns load-more back on for its list, which an earlier
		// end-of-list result may have closed. Example: TAB_WL_OVER_DONE sends 3 and
		// TAB_DS_WAIT_SEND sends 2.
		if (TAB_WL_INPROGRESS.equals(currentTabTag)){//进行中
			searchstatus = STATUS_IN_PROGRESS;
			mOrderListWlInProgressview.setPullLoadEnable(true);
		}else if (TAB_WL_OVER_DONE.equals(currentTabTag)){ //已完成
			searchstatus = STATUS_OVERDONE;
			mOrderListWlOverDoneview.setPullLoadEnable(true);
		}else if (TAB_WL_INVALID.equals(currentTabTag)){ //已失效
			searchstatus = STATUS_INVALID;
			mOrderListWlInvalidview.setPullLoadEnable(true);
		}else if (TAB_DS_WAIT_PAY.equals(currentTabTag)){ //待付款
			searchstatus = 1;
			mOrderListEcWaitToPay.setPullLoadEnable(true);
		}else if (TAB_DS_WAIT_SEND.equals(currentTabTag)){ //待发货
			searchstatus = 2;
			mOrderListEcWaitSend.setPullLoadEnable(true);
		}else if (TAB_DS_HAVE_SEND.equals(currentTabTag)){ //已发货
			// Purchase and supply orders both send 3 on this tab. Another type keeps the previous
			// searchstatus.
			if(currentOrderType == ORDER_TYPE_CAIGOU){
				searchstatus =3;
			} else if (currentOrderType == ORDER_TYPE_GONGYING){
				searchstatus = 3;
			}
			mOrderListEcHaveSend.setPullLoadEnable(true);
		}else if (TAB_DS_OVER_DONE.equals(currentTabTag)){ //已经完成
			searchstatus = 4;
			mOrderListEcOverDone.setPullLoadEnable(true);
		}
		
		// Sends the request for the highlighted type with the paging state just reset.
		initData();
	}

	@Override
	public void onLoadMore() {
		// The next page starts after the cursor of the last loaded item. The logistics list is
		// checked first, then the purchase list, then the supply list; with none holding items the
		// cursor is empty.
		if (mDataListWuLiu.size() > 0) {
			// Example: after a first page of 10 car-owner orders, the cursor becomes the cursor of
			// the tenth order. Only the current type's list holds items, because onRefresh cleared
			// the others.
			cursor = mDataListWuLiu.get(mDataListWuLiu.size() - 1).getCursor();
		} else if (mDataListCaiGou.size() > 0){
			cursor = mDataListCaiGou.get(mDataListCaiGou.size() - 1).getCursor();
		} else if (mDataListGongYing.size() > 0){
			cursor = mDataListGongYing.get(mDataListGongYing.size() - 1).getCursor();
		} else {
			cursor = "";
		}

		// Marks later pages for every request and their end-of-list test.
		action = "history";
		actionGongYing = "2";
		initData();
	}
	
	public static final String ARGUMENT = "argument";
	private String mArgument;
	public static final String EXTRA_TAB_TAG = "EXTRA_TAB_TAG";
	public static final String EXTRA_ORDER_TYPE = "EXTRA_ORDER_TYPE";//订单类型
	/**
	 * The four order types are compared by value across this class. The intent extra
	 * EXTRA_ORDER_TYPE carries one of them.
	 */
	public static int ORDER_TYPE_CAIGOU = 1;
	public static int ORDER_TYPE_GONGYING = 2;
	public static int ORDER_TYPE_CHEZHU = 3;
	public static int ORDER_TYPE_HUOZHU = 4;
	private TextView textCheZhu, textHuoZhu, textCaiGou, textGongYing;//订单类型选择
	/**
	 * With no extras and nothing saved, the screen opens on purchase orders and the
	 * pending-payment tab.
	 */
	private int currentOrderType = ORDER_TYPE_CAIGOU;
	private String currentTabTag = TAB_DS_WAIT_PAY;
	/**
	 * The order must match the addTab order in initTabHost. getTabIndex returns positions in this
	 * array, and resetTabHost hides and shows tabs by those same positions.
	 */
	private String[] tabArray = new String[] { TAB_DS_WAIT_PAY, TAB_DS_WAIT_SEND, TAB_DS_HAVE_SEND, TAB_DS_OVER_DONE,
			TAB_WL_INPROGRESS, TAB_WL_OVER_DONE, TAB_WL_INVALID };
	private TabHost tabHost;
	private LinearLayout emptyDstoPay, emptyDsToSend, emptyDsHaveSend, emptyDsOverDone;//电商的空数据
	private LinearLayout emptyWlInprogress, emptyWlOverDone, emptyWlInvalid;//物流的空数据
	private XListView mOrderListWlInProgressview, mOrderListWlOverDoneview, mOrderListWlInvalidview;//物流
	public static final String TAB_WL_INPROGRESS = "TAB_WL_INPROGRESS";
	public static final String TAB_WL_OVER_DONE = "TAB_WL_OVER_DONE";
	public static final String TAB_WL_INVALID = "TAB_WL_INVALID";
	
	private XListView mOrderListEcWaitToPay, mOrderListEcWaitSend, mOrderListEcHaveSend, mOrderListEcOverDone;//电商
	public static final String TAB_DS_WAIT_PAY = "TAB_DS_WAIT_PAY";
	public static final String TAB_DS_WAIT_SEND = "TAB_DS_WAIT_SEND";
	public static final String TAB_DS_HAVE_SEND = "TAB_DS_HAVE_SEND";
	public static final String TAB_DS_OVER_DONE = "TAB_DS_OVER_DONE";
	/*** 买家状态 */
	public static final int STATUS_DAIFUKUAN = 1; // 买家待付款
	/**
	 * The values 1 to 4 here equal the e-commerce searchstatus literals set in onRefresh. Two
	 * constants share the value 3.
	 */
	public static final int STATUS_DAIFAHUO = 2; // 待发货
	public static final int STATUS_YISHOUHUO = 3; // 已收货
	public static final int STATUS_DAISHOUHUO = 3; // 待收货
	public static final int STATUS_FINISH = 4; // 完成

	@Override
	public void onClick(View v) {
		// Each button keeps the current tag. selectTabhost swaps it for the group's default tab
		// when the new type belongs to the other group, and reloads in place when the type is
		// already the current one.
		switch (v.getId()) {
		case R.id.textview_caigou:
			selectTabhost(ORDER_TYPE_CAIGOU, currentTabTag);
			break;
		case R.id.textview_gongying:
			selectTabhost(ORDER_TYPE_GONGYING, currentTabTag);
			break;
		case R.id.textview_chezhu: 
			selectTabhost(ORDER_TYPE_CHEZHU, currentTabTag);
			break;
		case R.id.textview_huozhu:
			selectTabhost(ORDER_TYPE_HUOZHU, currentTabTag);
			break;
		}
	}

	/**
	 * Reached when the user taps a tab. The tag differs from currentTabTag, so selectTabhost takes
	 * its switching branch, which detaches this listener while it sets the tab.
	 */
	@Override
	public void onTabChanged(String tabId) {
		//handle tabHost selected status
		//handle orderList
		selectTabhost(currentOrderType, tabId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Logistics rows open a detail screen chosen by the highlighted button: cargo owner opens
		// the shipper view, car owner the car view. Both get the id under "orderid".
		if(parent == mOrderListWlInProgressview || parent == mOrderListWlOverDoneview || parent == mOrderListWlInvalidview){
			Order order = (Order) parent.getItemAtPosition(position);
			//选中的是货主 就是跳转物流订单详情   否则跳转车主详情
			Class targetClass = null;
			if (textHuoZhu.isSelected()) {
				targetClass = OrderDetailShipperActivity.class;
			} else if (textCheZhu.isSelected()) {
				targetClass = OrderDetailActivity.class;
			}
			Intent intent = new Intent(OrderManagerActivity.this,targetClass);//物流订单详情
			intent.putExtra("orderid", order.getOrderid());
			startActivity(intent);
		} else if(parent == mOrderListEcWaitToPay || parent == mOrderListEcWaitSend || parent == mOrderListEcHaveSend || parent == mOrderListEcOverDone){
			//电商
			if(currentOrderType == ORDER_TYPE_CAIGOU){//采购
				PurchaseOrder order = (PurchaseOrder) parent.getItemAtPosition(position);
				// A purchase order with status "0" opens the record screen under the extra "id".
				// Every other purchase order opens the order detail screen under "orderid".
				if("0".equals(order.getStatus())){//待付款的订单
					Intent intent = new Intent(this, PurchaseRecordDetailActivity.class);
					intent.putExtra("id", order.getOrderid());
					startActivity(intent);
					return;
				}
				Intent intent = new Intent(this, PurchaseOrderDetailActivity.class);
				intent.putExtra("orderid", order.getOrderid());
				startActivity(intent);
			} else if(currentOrderType == ORDER_TYPE_GONGYING){//供应
				// A supply order always opens the supply detail screen with its id under
				// "orderid", whatever its status.
				SupplyOrder order = (SupplyOrder) parent.getItemAtPosition(position);
				
				Intent intent = new Intent(this, SupplyOrderDetailActivity.class);
				intent.putExtra("orderid", order.getOrderid());
				startActivity(intent);
			}
		
		}
		
	}
}
