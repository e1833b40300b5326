/*
 * Shows three tabbed quote lists (waiting, submitted and received), each an XListView with its own
 * data list and adapter, all fed by one paged myPrice request. The type field names the active tab
 * and decides which list every request, append and spinner stop touches, while cursor and offset
 * are shared by all tabs. The first tab loads in onCreate and the other two load on their first
 * selection, tracked by alreadyType. Row taps open grab-order, supply-order or quote detail
 * screens depending on the tab and the adapter's view type.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyPriceCommitedAdapter;
import com.pridavel.app.adapter.MyPriceReceivedAdapter;
import com.pridavel.app.adapter.MyPriceWatingAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.MyPriceEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.ec.QuoteDetailActivity;
import com.pridavel.app.ui.ec.SupplyOrderDetailActivity;
import com.pridavel.app.utils.ViewHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报价界面
 * 
 */
public class MyPriceActivity extends BaseActivity implements
		TabHost.OnTabChangeListener, XListView.IXListViewListener {

	private static final String TAB_ONE = "TAB_ONE";
	private static final String TAB_TWO = "TAB_TWO";
	private static final String TAB_THREE = "TAB_THREE";

	private TopbarView topBar;
	private TabHost tabHost;
	/*** 待报价xListView **/
	private XListView listViewWating;
	/*** 已提交报价xListView **/
	private XListView listViewCommited;
	/*** 已收到报价xListView **/
	private XListView listViewReceived;

	/** 1为待报价，2为已提交，3为已收到 **/
	public int type = PRICE_WAIT;
	/**
	 * Marks which tabs have already fetched their first page; slot 0 starts filled because
	 * onCreate loads the waiting tab, and slots 1 and 2 stay 0 until onTabChanged loads them.
	 */
	public int alreadyType[] = new int[] { PRICE_WAIT, 0, 0 };
	/** 待报价数据源 **/
	private List<MyPriceEntity.MyPrice> listWating = new ArrayList<MyPriceEntity.MyPrice>();
	/** 已提交报价数据源 **/
	private List<MyPriceEntity.MyPrice> listCommited = new ArrayList<MyPriceEntity.MyPrice>();
	/** 已收到报价数据源 **/
	private List<MyPriceEntity.MyPrice> listReceived = new ArrayList<MyPriceEntity.MyPrice>();

	/** 待报价adapter **/
	private MyPriceWatingAdapter adapterWating;
	/** 已提交报价adapter **/
	private MyPriceCommitedAdapter adapterComited;
	/** 已接收到报价adapter **/
	private MyPriceReceivedAdapter adapterReceived;
	/** 返回data的游标 **/
	private String cursor = "";
	/**
	 * Passed unchanged with every myPrice request alongside the cursor.
	 */
	private String offset = "10";

	/** 待报价 **/
	public static final int PRICE_WAIT = 1;
	/** 已提交报价 **/
	public static final int PRICE_ALREADY = 2;
	/** 已收到报价 **/
	public static final int PRICE_RECEIVE = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_price);
		initView();
		setUpView();
		initData(true);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		topBar = (TopbarView) findViewById(R.id.topbar);
		topBar.setCenterText("我的报价");
		topBar.setLeftView(true, true);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab because the TabHost is looked up by id in the layout
		// rather than hosted by a TabActivity.
		tabHost.setup();
		TabHost.TabSpec spec;
		spec = tabHost.newTabSpec(TAB_ONE);
		spec.setIndicator("待报价");
		spec.setContent(R.id.linearLayout_waiting_price);
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec(TAB_TWO);
		spec.setIndicator("已提交报价");
		spec.setContent(R.id.linearLayout_commited_price);
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec(TAB_THREE);
		spec.setIndicator("已收到报价");
		spec.setContent(R.id.linearLayout_received_price);
		tabHost.addTab(spec);
		// Styles the tab widget with tab 0 selected; onTabChanged re-applies it with the current
		// tab index.
		ViewHelper.setTabHostStyle(tabHost.getTabWidget(), this, 0);

		listViewWating = (XListView) findViewById(R.id.listview_warting_price);
		listViewCommited = (XListView) findViewById(R.id.listview_commited_price);
		listViewReceived = (XListView) findViewById(R.id.listview_received_price);
	}

	/**
	 * 为每个控件设置监听事件
	 */
	private void setUpView() {
		listViewWating.setPullLoadEnable(true);
		listViewWating.setPullRefreshEnable(true);
		listViewCommited.setPullLoadEnable(true);
		listViewCommited.setPullRefreshEnable(true);
		listViewReceived.setPullLoadEnable(true);
		listViewReceived.setPullRefreshEnable(true);
		tabHost.setOnTabChangedListener(this);
		listViewWating.setXListViewListener(this);
		listViewCommited.setXListViewListener(this);
		listViewReceived.setXListViewListener(this);
		// 待报价：跳转抢单界面
		listViewWating.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyPriceActivity.this,
						GrabOrderActivity.class);
				// Row positions are one ahead of the data list, so position 1 maps to listWating
				// index 0.
				intent.putExtra("orderid", listWating.get(position - 1).orderid);
				startActivity(intent);
			}
		});

		// 已提交报价：跳转到抢单详情和供货单详情界面
		listViewCommited.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's view type picks the destination: 0 opens the grab-order screen
				// with order and quote ids, 1 opens supply-order detail, and any other type does
				// nothing.
				int viewType = adapterComited.getItemViewType(position - 1);
				if (viewType == 0) { // 跳转到抢单界面
					Intent intent = new Intent(MyPriceActivity.this,
							GrabOrderActivity.class);
					intent.putExtra("orderid",
							listCommited.get(position - 1).orderid);
					intent.putExtra("id", listCommited.get(position - 1).id);
					startActivity(intent);
				} else if (viewType == 1) { // 跳转到供货单详情界面
					Intent intent = new Intent(MyPriceActivity.this,
							SupplyOrderDetailActivity.class);
					intent.putExtra("orderid",
							listCommited.get(position - 1).orderid);
					startActivity(intent);
				}
			}
		});

		// 已收到报价：跳转到抢单详情和报价详情界面
		listViewReceived.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int viewType = adapterReceived.getItemViewType(position - 1);
				if (viewType == 0) { // 跳转到抢单界面
					Intent intent = new Intent(MyPriceActivity.this,
							GrabOrderActivity.class);
					intent.putExtra("orderid",
							listReceived.get(position - 1).orderid);
					// showNumPrice is sent only for received quotes opened in the grab-order
					// screen.
					intent.putExtra("showNumPrice", true);
					startActivity(intent);
				} else if (viewType == 1) { // 跳转到报价详情界面
					Intent intent = new Intent(MyPriceActivity.this,
							QuoteDetailActivity.class);
					intent.putExtra("id", listReceived.get(position - 1).id);
					intent.putExtra("orderid",
							listReceived.get(position - 1).orderid);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * request netwrok 初始化数据
	 */
	private void initData(boolean loading) {
		if (loading)
			startLoadingDialog();
		// Captures the tab that issued the request, since the user may switch tabs before the
		// response arrives.
		final int reqType = type;
		RequestService.getInstance().myPrice(this, type, cursor, offset,
				MyPriceEntity.class, new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// Temporarily switches type to the requesting tab so setData,
						// endLoadingMore and onLoad update that tab, then restores the visible tab
						// after onLoad; a submitted-tab response that arrives while the received
						// tab is shown still appends to listCommited.
						final int shownType = type;
						type = reqType;
						if (resultData.isOk()) {
							MyPriceEntity data = (MyPriceEntity) resultData;
							// A null or empty page marks the end of that tab's data, so its
							// load-more footer is ended and the adapter is left alone.
							if (data.data != null && data.data.size() > 0)
								setData(data.data);
							else {
								switch (type) {
								case PRICE_WAIT:
									listViewWating.endLoadingMore("没有更多了");
									break;
								case PRICE_ALREADY:
									listViewCommited.endLoadingMore("没有更多了");
									break;
								case PRICE_RECEIVE:
									listViewReceived.endLoadingMore("没有更多了");
									break;
								}

							}
						} else {
							showToast(resultData.getMsg());
						}
						onLoad();
						type = shownType;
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

	/**
	 * 当数据获取成功后，将数据添加到listview
	 * 
	 * @param list
	 */
	private void setData(List<MyPriceEntity.MyPrice> list) {
		// Appends the page to the current tab's list and creates that tab's adapter on the first
		// data; later pages re-set the same list on the existing adapter.
		switch (type) {
		case PRICE_WAIT:
			listWating.addAll(list);
			if (adapterWating == null) {
				adapterWating = new MyPriceWatingAdapter(this, listWating, true);
				listViewWating.setAdapter(adapterWating);
			} else
				adapterWating.setData(listWating);
			break;
		case PRICE_ALREADY:
			listCommited.addAll(list);
			if (adapterComited == null) {
				adapterComited = new MyPriceCommitedAdapter(this, listCommited,
						true);
				listViewCommited.setAdapter(adapterComited);
			} else
				adapterComited.setData(listCommited);
			break;
		case PRICE_RECEIVE:
			listReceived.addAll(list);
			if (adapterReceived == null) {
				adapterReceived = new MyPriceReceivedAdapter(this, listReceived,
						true);
				listViewReceived.setAdapter(adapterReceived);
			} else
				adapterReceived.setData(listReceived);
			break;
		}
	}

	private void onLoad() {
		switch (type) {
		case PRICE_WAIT:
			listViewWating.stopLoadMore();
			listViewWating.stopRefresh();
			break;
		case PRICE_ALREADY:
			listViewCommited.stopLoadMore();
			listViewCommited.stopRefresh();
			break;
		case PRICE_RECEIVE:
			listViewReceived.stopLoadMore();
			listViewReceived.stopRefresh();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Empties only the current tab's list and pushes the empty list to its adapter so old rows
		// disappear at once, then re-enables load-more; the shared cursor is reset afterwards so
		// the next page starts from the top.
		switch (type) {
		case PRICE_WAIT:
			listWating.clear();
			if (adapterWating != null)
				adapterWating.setData(listWating);
			listViewWating.setPullLoadEnable(true);
			break;
		case PRICE_ALREADY:
			listCommited.clear();
			if (adapterComited != null)
				adapterComited.setData(listCommited);
			listViewCommited.setPullLoadEnable(true);
			break;
		case PRICE_RECEIVE:
			listReceived.clear();
			if (adapterReceived != null)
				adapterReceived.setData(listReceived);
			listViewReceived.setPullLoadEnable(true);
			break;
		}
		cursor = "";
		initData(false);
	}

	@Override
	public void onLoadMore() {
		// The last loaded item's ctime becomes the cursor for the current tab's next page; an
		// empty tab falls back to an empty cursor, the same as a first load.
		switch (type) {
		case PRICE_WAIT:
			if (listWating != null && listWating.size() > 0)
				cursor = listWating.get(listWating.size() - 1).ctime;
			else
				cursor = "";
			break;
		case PRICE_ALREADY:
			if (listCommited != null && listCommited.size() > 0)
				cursor = listCommited.get(listCommited.size() - 1).ctime;
			else
				cursor = "";
			break;
		case PRICE_RECEIVE:
			if (listReceived != null && listReceived.size() > 0)
				cursor = listReceived.get(listReceived.size() - 1).ctime;
			else
				cursor = "";
			break;
		}
		initData(false);
	}

	@Override
	public void onTabChanged(String tabId) {
		ViewHelper.setTabHostStyle(tabHost.getTabWidget(), this,
				tabHost.getCurrentTab());
		// Selecting the waiting tab never re-requests, because onCreate already loaded it.
		if (TAB_ONE.equals(tabId)) {
			type = PRICE_WAIT;
		} else if (TAB_TWO.equals(tabId)) {
			type = PRICE_ALREADY;
			// Loads a tab only on its first visit, with a fresh cursor and the blocking dialog;
			// later visits show the list already loaded.
			if (alreadyType[1] == 0) {
				alreadyType[1] = type;
				cursor = "";
				initData(true);
			}
		} else if (TAB_THREE.equals(tabId)) {
			type = PRICE_RECEIVE;
			if (alreadyType[2] == 0) {
				alreadyType[2] = type;
				cursor = "";
				initData(true);
			}
		}
	}
}
