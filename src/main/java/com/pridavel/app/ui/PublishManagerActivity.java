/*
 * Shows the user's own published listings in three tabs: purchase, supply and logistics goods.
 * Each tab has its own XListView, adapter, accumulated data list, cursor and action string.
 * Pull-to-refresh resets the current tab's paging state and asks for a first page, while load-more
 * takes the last loaded item's cursor and asks for the next page with action "history". Each
 * response is appended to the tab's list, may end load-more, is pushed into the adapter, and then
 * onLoad stops the list indicators. When started with a non-empty EXTRA_SELECT_GOODS extra, the
 * screen opens on the logistics tab and returns a chosen goods order id to the caller instead of
 * opening details.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.pridavel.app.R;
import com.pridavel.app.adapter.PublishedGoodsListAdapter;
import com.pridavel.app.adapter.PurchaseRecordListAdapter;
import com.pridavel.app.adapter.SupplyRecordListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PublishedGoodsItem;
import com.pridavel.app.entity.PublishedGoodsListEntity;
import com.pridavel.app.entity.PurchaseRecord;
import com.pridavel.app.entity.PurchaseRecordEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.ec.PurchaseDetailActivity;
import com.pridavel.app.ui.ec.SupplyDetailActivity;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ViewHelper;
import com.pridavel.app.utils.ViewUtil;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/** 我的发布 */
public class PublishManagerActivity extends BaseActivity implements
		IViewFramework, View.OnClickListener, TabHost.OnTabChangeListener,
		XListView.IXListViewListener {

	/**
	 * These tags are the TabHost spec tags and also the keys that initData, onRefresh, onLoadMore
	 * and onLoad compare with the current tab tag to pick which list to act on.
	 */
	private static final String TAB_ONE = "TAB_ONE";
	private static final String TAB_TWO = "TAB_TWO";
	private static final String TAB_FOUR = "TAB_FOUR";

	/**
	 * Because this field is static, the last selected tab outlives this activity instance, and the
	 * next launch in the same process opens on it. It is set by select mode in onCreate and by
	 * onTabChanged.
	 */
	private static String CURRENT_TAB = TAB_ONE;
	public static final String ARGUMENT = "argument";

	private TopbarView topBar;
	private TabHost tabHost;
	private View view;
	private XListView mBuyListView;
	private XListView mSellListView;
	private XListView mGoodsListView;

	private String mArgument;

	/**
	 * Page size sent with every request, and also the threshold for deciding that no further pages
	 * exist.
	 */
	private int size = 10;
	/**
	 * Each tab keeps its own action and cursor pair: "new" with cursor "0" asks for the first
	 * page, and "history" with the last item's cursor asks for the page after it.
	 */
	private String actionBuy = "new";
	private String actionSell = "new";
	private String actionGoods = "new";
	private String cursorBuy = "0";
	private String cursorSell = "0";
	private String cursorGoods = "0";

	/**
	 * These lists accumulate pages across load-more calls and are cleared only by onRefresh; the
	 * same list objects are handed to the adapters.
	 */
	private List<PurchaseRecord> mDataListBuy = new ArrayList<PurchaseRecord>();
	private List<SupplyRecord> mDataListSell = new ArrayList<SupplyRecord>();
	private List<PublishedGoodsItem> mDataListGoods = new ArrayList<>();

	private PurchaseRecordListAdapter<PurchaseRecord> mAdapterBuy; // 我的采购信息列表适配器
	private SupplyRecordListAdapter<SupplyRecord> mAdapterSell;
	private PublishedGoodsListAdapter<PublishedGoodsItem> mAdapterGoods;

	public static String EXTRA_SELECT_GOODS = "EXTRA_SELECT_GOODS";
	/**
	 * True only when the activity is launched with a non-empty EXTRA_SELECT_GOODS extra; it turns
	 * a goods item click from opening details into returning a result.
	 */
	private boolean isSelectGoodsStatus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_manager);
		// This must run before init, because initView reads isSelectGoodsStatus and CURRENT_TAB
		// when it builds the tabs.
		if (!StringUtil.isEmpty(getIntent().getStringExtra(EXTRA_SELECT_GOODS))) {
			isSelectGoodsStatus = true;
			CURRENT_TAB = TAB_FOUR;
		}

		init();
	}

	@Override
	public void init() {
		initView();
		initListener();
	}

	@Override
	public void initView() {
		topBar = (TopbarView) findViewById(R.id.topbar);
		topBar.setCenterText("我的发布");
		topBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Sets the add icon, then passes 45dp converted to pixels as both arguments of the second
		// setRightImage overload; tapping the icon opens ReleaseActivity.
		topBar.setRightImage(R.drawable.icon_add_ad);
		topBar.setRightImage(ViewUtil.dip2px(this, 45),
				ViewUtil.dip2px(this, 45));
		topBar.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(PublishManagerActivity.this, ReleaseActivity.class));
			}
		});
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		TabHost.TabSpec spec;
		// 采购信息
		spec = tabHost.newTabSpec(TAB_ONE);
		spec.setIndicator("采购");
		spec.setContent(R.id.linearLayout_buy);
		tabHost.addTab(spec);
		// 供应信息
		spec = tabHost.newTabSpec(TAB_TWO);
		spec.setIndicator("供应");
		spec.setContent(R.id.linearLayout_sell);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(TAB_FOUR);
		spec.setIndicator("物流");
		spec.setContent(R.id.linearLayout_goods);
		tabHost.addTab(spec);

		// In select mode the TabHost is disabled and made non-clickable, so the picker stays on
		// the logistics tab.
		if (isSelectGoodsStatus) {
			tabHost.setEnabled(false);
			tabHost.setClickable(false);
		}
		// This runs before initListener registers the tab listener, so the initial selection
		// triggers no onRefresh; the first data load comes from onResume.
		tabHost.setCurrentTabByTag(CURRENT_TAB);
		// 设置tabhost
		ViewHelper.setTabHostStyle(tabHost.getTabWidget(), this, tabHost.getCurrentTab());

		// 采购信息初始化
		mBuyListView = (XListView) findViewById(R.id.listview_buy);

		// 供应信息初始化
		mSellListView = (XListView) findViewById(R.id.listview_sell);

		// 物流信息
		mGoodsListView = (XListView) findViewById(R.id.listview_goods);
	}

	@Override
	public void initData() {
		// Requests a first page, with the loading dialog, for whichever tab is current.
		String currentTabTag = tabHost.getCurrentTabTag();
		if (TAB_ONE.equals(currentTabTag)) {
			requestDataBuy(true);
		} else if (TAB_TWO.equals(currentTabTag)) {
			requestDataSell(true);
		} else if (TAB_FOUR.equals(currentTabTag)) {
			requestDataGoods(true);
		}
	}

	private void requestDataGoods(boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}
		// The goods request sends only the cursor and the page size as a string; actionGoods is
		// read only in the end-of-data check below.
		RequestService.getInstance().publishedGoodsList(this, cursorGoods,
				"" + size, PublishedGoodsListEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PublishedGoodsListEntity entity = (PublishedGoodsListEntity) resultData;
							// A response without a data object appends nothing, but the check
							// below still treats it as the end of the list.
							if (null != entity.getData()) {
								List<PublishedGoodsItem> list = entity.getData()
										.getList();
								mDataListGoods.addAll(list);
							}
							// Load-more ends when there is no data, when the whole accumulated
							// list is shorter than one page, or when a "history" page came back
							// short. With size 10, a first page of 7 ends it because 7 < 10. After
							// 10 items, a history page of 4 makes 14 in total but still ends it
							// because 4 < 10, while a full history page of 10 leaves load-more on.
							if (null == entity.getData()
									|| mDataListGoods.size() < size
									|| ("history".equals(actionGoods) && entity
											.getData().getList().size() < size)) {
								mGoodsListView
										.endLoadingMore("没有更多了");
							}
							setAdapterGoods(mDataListGoods);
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

	/**
	 * Builds and attaches the adapter on the first response; later responses only hand the list
	 * over again through setData.
	 */
	private void setAdapterGoods(List<PublishedGoodsItem> mDataListGoods) {
		if (mAdapterGoods == null) {
			mAdapterGoods = new PublishedGoodsListAdapter<PublishedGoodsItem>(
					this, mDataListGoods, false);
			mGoodsListView.setAdapter(mAdapterGoods);
		} else {
			mAdapterGoods.setData(mDataListGoods);
		}
	}

	private void requestDataBuy(boolean isLoading) {
		// 请求获取我的采购信息
		if (isLoading) {
			startLoadingDialog();
		}
		RequestService.getInstance().purchasePublishedMyList(
				this,
				cursorBuy,
				"" + size,
				actionBuy,
				PurchaseRecordEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PurchaseRecordEntity entity = (PurchaseRecordEntity) resultData;
							List<PurchaseRecord> list = entity.getData().getList();
							mDataListBuy.addAll(list);
							// Same end-of-data rule as the goods tab: load-more ends if the total
							// is below one page or a "history" page came back short.
							if (mDataListBuy.size() < size
									|| ("history".equals(actionBuy) && list
											.size() < size)) {
								mBuyListView
										.endLoadingMore("没有更多了");
							}
							setAdapterBuy(mDataListBuy);
						} else {
							showToast(resultData.getMsg());
						}
						// onLoad is called on success, on a server-reported error and on failure
						// alike, so the indicators of the current tab's list are stopped in every
						// case.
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

	protected void setAdapterBuy(List<PurchaseRecord> dataList) {
		if (mAdapterBuy == null) {
			mAdapterBuy = new PurchaseRecordListAdapter<PurchaseRecord>(this,
					dataList, false);
			mBuyListView.setAdapter(mAdapterBuy);
		} else {
			mAdapterBuy.setData(dataList);
		}
	}

	private void requestDataSell(boolean isLoading) {
		// 请求获取我的供应信息
		if (isLoading) {
			startLoadingDialog();
		}
		RequestService.getInstance().supplyPublishMyList(
				this,
				cursorSell,
				"" + size,
				actionSell,
				SupplyRecordEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							SupplyRecordEntity entity = (SupplyRecordEntity) resultData;
							List<SupplyRecord> list = entity.getData().getList();
							mDataListSell.addAll(list);
							if (mDataListSell.size() < size
									|| ("history".equals(actionSell) && list
											.size() < size)) {
								mSellListView
										.endLoadingMore("没有更多了");
							}
							setAdapterSell(mDataListSell);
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

	protected void setAdapterSell(List<SupplyRecord> dataList) {
		if (mAdapterSell == null) {
			mAdapterSell = new SupplyRecordListAdapter<SupplyRecord>(this,
					dataList, false);
			mSellListView.setAdapter(mAdapterSell);
		} else {
			mAdapterSell.setData(dataList);
		}
	}

	@Override
	public void initListener() {
		// Registers the tab listener only after initView has chosen the starting tab. setListView
		// then turns on pull-refresh and load-more for all three lists, with this activity as
		// their listener.
		tabHost.setOnTabChangedListener(this);
		setListView();
	}

	/**
	 * 给listView 设置下拉属性监听
	 */
	private void setListView() {
		mBuyListView.setPullLoadEnable(true);
		mBuyListView.setPullRefreshEnable(true);
		mBuyListView.setXListViewListener(this);
		mBuyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's record supplies the id passed to PurchaseDetailActivity under
				// the "id" key.
				PurchaseRecord order = (PurchaseRecord) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(PublishManagerActivity.this,
						PurchaseDetailActivity.class);
				intent.putExtra("id", order.getId());
				startActivity(intent);
			}
		});

		mSellListView.setPullLoadEnable(true);
		mSellListView.setPullRefreshEnable(true);
		mSellListView.setXListViewListener(this);
		mSellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SupplyRecord order = (SupplyRecord) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(PublishManagerActivity.this,
						SupplyDetailActivity.class);
				intent.putExtra("id", order.getId());
				// Besides the id, the supply detail screen also receives "myinfo" set to true.
				intent.putExtra("myinfo", true);
				startActivity(intent);
			}
		});

		mGoodsListView.setPullLoadEnable(true);
		mGoodsListView.setPullRefreshEnable(true);
		mGoodsListView.setXListViewListener(this);
		mGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PublishedGoodsItem cargo = (PublishedGoodsItem) parent
						.getItemAtPosition(position);

				// In select mode the goods order id is returned under EXTRA_GOODS_ID with
				// RESULT_OK and the activity closes. Otherwise the order id opens
				// GrabOrderActivity under "orderid".
				if (isSelectGoodsStatus) {
					Intent data = new Intent();
					data.putExtra("EXTRA_GOODS_ID", cargo.getOrderid());
					setResult(RESULT_OK, data);
					finish();
				} else {
					Intent intent = new Intent(PublishManagerActivity.this,
							GrabOrderActivity.class);
					intent.putExtra("orderid", cargo.getOrderid());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		// Resets only the current tab: its cursor goes back to "0", its list is emptied and its
		// action returns to "new". Load-more is re-enabled because an earlier response may have
		// ended it, and the request then runs without the loading dialog.
		String currentTabTag = tabHost.getCurrentTabTag();
		if (TAB_ONE.equals(currentTabTag)) {
			// 采购刷新
			cursorBuy = "0";
			mDataListBuy.clear();
			actionBuy = "new";
			mBuyListView.setPullLoadEnable(true);
			requestDataBuy(false);
		} else if (TAB_TWO.equals(currentTabTag)) {
			// 供应刷新
			cursorSell = "0";
			mDataListSell.clear();
			actionSell = "new";
			mSellListView.setPullLoadEnable(true);
			requestDataSell(false);
		} else if (TAB_FOUR.equals(currentTabTag)) {
			cursorGoods = "0";
			mDataListGoods.clear();
			actionGoods = "new";
			mGoodsListView.setPullLoadEnable(true);
			requestDataGoods(false);
		}

	}

	@Override
	public void onLoadMore() {
		String currentTabTag = tabHost.getCurrentTabTag();
		if (TAB_ONE.equals(currentTabTag)) {
			// The cursor for the next page comes from the last loaded item, falling back to "0" on
			// an empty list. Switching the action to "history" also makes the end-of-data check
			// look at the size of this page.
			if (mDataListBuy.size() > 0) {
				cursorBuy = mDataListBuy.get(mDataListBuy.size() - 1)
						.getCursor();
			} else {
				cursorBuy = "0";
			}
			actionBuy = "history";
			requestDataBuy(false);
		} else if (TAB_TWO.equals(currentTabTag)) {
			if (mDataListSell.size() > 0) {
				cursorSell = mDataListSell.get(mDataListSell.size() - 1)
						.getCursor();
			} else {
				cursorSell = "0";
			}
			actionSell = "history";
			requestDataSell(false);
		} else if (TAB_FOUR.equals(currentTabTag)) {
			if (mDataListGoods.size() > 0) {
				cursorGoods = mDataListGoods.get(mDataListGoods.size() - 1)
						.getCursor();
			} else {
				cursorGoods = "0";
			}
			actionGoods = "history";
			requestDataGoods(false);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Restyles the tab widget for the new selection, stores the tab in the static field, and
		// reloads that tab from its first page.
		ViewHelper.setTabHostStyle(tabHost.getTabWidget(), this, tabHost.getCurrentTab()) ;
		CURRENT_TAB = tabId;
		onRefresh();
	}

	/**
	 * 加载完成之后去掉刷新头部
	 */
	private void onLoad() {
		// Stops both the refresh header and the load-more footer of the list belonging to the tab
		// that is current at call time.
		String currentTabTag = tabHost.getCurrentTabTag();
		if (TAB_ONE.equals(currentTabTag)) {
			// 采购刷新
			mBuyListView.stopRefresh();
			mBuyListView.stopLoadMore();
		} else if (TAB_TWO.equals(currentTabTag)) {
			// 供应刷新
			mSellListView.stopRefresh();
			mSellListView.stopLoadMore();
		} else if (TAB_FOUR.equals(currentTabTag)) {
			mGoodsListView.stopRefresh();
			mGoodsListView.stopLoadMore();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every return to this screen, including the first start and coming back from
		// ReleaseActivity or a detail screen, reloads the current tab from its first page.
		onRefresh();
	}

}
