/*
 * Builds a home screen with a banner pager, six shortcut buttons and one paged list that shows
 * either goods (cargo) or cars. The first onCreateView inflates everything, wires the listeners
 * and starts three requests: banners, goods and cars. Both lists are always loaded and kept side
 * by side, but the adapter shows only the one named by listType, which is saved in shared
 * preferences. The tab and search row exists twice: a copy handed to the adapter (tabView) and a
 * floating copy (tab_gone_view) shown once the list scrolls past the header. Every state change
 * updates both copies. Search filters come back through onActivityResult, which resets that list
 * and its cursor and fetches again; load-more pages by the cursor of the last loaded item.
 */
package com.pridavel.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.HeaderListAdapter;
import com.pridavel.app.entity.AdModel;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Car;
import com.pridavel.app.entity.CarListEntity;
import com.pridavel.app.entity.Cargo;
import com.pridavel.app.entity.CargoListEntity;
import com.pridavel.app.entity.FocusImage;
import com.pridavel.app.entity.MainEntity;
import com.pridavel.app.entity.SearchCar;
import com.pridavel.app.entity.SearchGoods;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.FindGoodsActivity;
import com.pridavel.app.ui.GrabOrderActivity;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.SearchCarActivity;
import com.pridavel.app.ui.SearchGoodsActivity;
import com.pridavel.app.ui.ToosActivity;
import com.pridavel.app.ui.ec.MyFragmentActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.ui.shipper.CarOwnerInfoActivity;
import com.pridavel.app.ui.shipper.FindCarActivity;
import com.pridavel.app.ui.shipper.ReleaseCarActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.AdViewPager;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click, pull-list and item-click listener, so one onClick switch serves
 * both tab copies, because their widgets share view ids.
 */
public class CarFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	/**
	 * Bundle key written by newInstance and read back in onCreate into mArgument.
	 */
	public static final String ARGUMENT = "argument";
	/**
	 * CAR and GOODS serve as listType values, as the stored preference value and as activity
	 * request codes, so the two must stay distinct.
	 */
	public static int CAR = 0; // 车源类型标示
	public static int GOODS = 1; // 货源类型标示

	private View mContentView;
	private TopbarView mTopbarView;
	private XListView headerListView;
	private AdViewPager adViewPager;
	/**
	 * headerView is added to the list as a header, tabView is given to HeaderListAdapter, and
	 * tab_gone_view is the floating copy taken from the main layout.
	 */
	private View headerView, tabView, tab_gone_view; // header_view
	// adapter
	private HeaderListAdapter headerListAdapter;
	private String mArgument;
	private View layout_zhaoche, layout_fabuche, layout_zhaohuo, layout_fabuhuo, layout_zhushou, layout_kefu;
	private TextView tv_tab_huoyuan, tv_tab_cheyuan, tv_search, tv_send_ad, tv_end_ad, tv_search_detail,
			tv_gone_search, tv_send_gone_ad, tv_end_gone_ad, tv_search_gone_detail, tv_tab_gone_huoyuan,
			tv_tab_gone_cheyuan;
	private View view_baseline_left, view_baseline_right, view_baseline_gone_left, view_baseline_gone_right;
	private ImageView iv_cancel, iv_gone_cancel;
	private RelativeLayout rl_search, rl_gone_search;
	/**
	 * These flags record whether a search result is applied for each type; initSearchDetail uses
	 * them to choose between the filter summary row and the plain search prompt.
	 */
	private boolean carSearch = false, goodsSearch = false;
	public static CarFragment newInstance(String arguments) {
		Bundle arg = new Bundle();
		arg.putString(ARGUMENT, arguments);

		CarFragment fragment = new CarFragment();
		fragment.setArguments(arg);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are null when the fragment is built without newInstance, and mArgument then
		// stays null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mArgument = bundle.getString(ARGUMENT);
		}
	}

	/**
	 * Read from preferences on each onCreateView, with GOODS as the default; changeListType writes
	 * it back.
	 */
	private int listType;// 当前列表显示为货源/车源
	/**
	 * Empty until the first view creation loads them; both list requests and the adapter
	 * constructor use them.
	 */
	private String lng = "", lat = "";
	/**
	 * Page size, sent as text and compared with result counts to detect the last page.
	 */
	private int size = 10;
	/**
	 * A cursor of "0" requests the first page; onLoadMore replaces it with the cursor of the last
	 * loaded item.
	 */
	private String carCursor = "0";
	private List<Car> carList = new ArrayList<Car>();
	private String goodsCursor = "0";
	private List<Cargo> goodsList = new ArrayList<Cargo>();
	/**
	 * Start as empty filters, so the first requests carry each filter's default field values.
	 */
	private SearchGoods searchGoods = new SearchGoods();
	private SearchCar searchCar = new SearchCar();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listType = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.LIST_TYPE, GOODS);
		// The view tree is cached in mContentView, so only the first call builds it and fires the
		// requests; later calls reuse the same tree.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.activity_main, null);
			headerView = inflater.inflate(R.layout.view_car_main_header, null);
			tabView = inflater.inflate(R.layout.view_listview_tab, null);
			// Location is read before setUpView because setAdapter passes lat and lng into the
			// adapter constructor.
			lng = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LNG, "");
			lat = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LAT, "");
			initView();
			setUpView();
			initLayout();
			// These calls are asynchronous; their listeners append data and call setAdapter when
			// the responses arrive.
			requestMainImages();
			requestGoods(true);
			requestCar(true);
		} else {
			// The cached view may still be attached to its old parent, and adding a view that
			// already has a parent throws IllegalStateException, so it is detached first.
			ViewGroup mDrawerLayout = (ViewGroup) mContentView.getParent();

			if (mDrawerLayout != null) {
				mDrawerLayout.removeView(mContentView);
			}
		}

		return mContentView;
	}

	private void initView() {
		mTopbarView = (TopbarView) mContentView.findViewById(R.id.topbar);
		mTopbarView.setCenterModel(1);
		// The left button depends on the host: in MainTabActivity it toggles the host's menu, and
		// in MyFragmentActivity it uses setLeftView instead.
		if (getActivity() instanceof MainTabActivity) {
			mTopbarView.setLeftImage(R.drawable.navbar_menu, "");
			mTopbarView.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainTabActivity) getActivity()).toggle();
				}
			});
		} else if (getActivity() instanceof MyFragmentActivity) {
			mTopbarView.setLeftView(true, true);
		}
		// The unread count is checked once, when the view is built; nothing in this code refreshes
		// the icon later.
		if (IMFactory.getUnreadCount() > 0) {
			mTopbarView.setRightImage(R.drawable.icon_message_unread_ad);
		} else {
			mTopbarView.setRightImage(R.drawable.icon_message_ad);
		}
		mTopbarView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to the login screen instead of the
				// conversation.
				if (AccountManager.isLogin()) {
					IMFactory.openConversation(getActivity());
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});

		headerListView = (XListView) mContentView.findViewById(R.id.xlv_listview);
		// initView runs before setUpView, so the header is added before the adapter is set, as
		// older ListView versions require.
		headerListView.addHeaderView(headerView);

		adViewPager = (AdViewPager) mContentView.findViewById(R.id.ec_home_ad_viewpager);
		layout_zhaoche = mContentView.findViewById(R.id.layout_zhaoche);
		layout_zhaohuo = mContentView.findViewById(R.id.layout_zhaohuo);
		layout_fabuche = mContentView.findViewById(R.id.layout_fabuche);
		layout_fabuhuo = mContentView.findViewById(R.id.layout_fabuhuo);
		layout_zhushou = mContentView.findViewById(R.id.layout_zhushou);
		layout_kefu = mContentView.findViewById(R.id.layout_kefu);

		// tabView and tab_gone_view inflate the same ids, so each lookup is scoped to its
		// container to get two separate sets of widgets.
		tv_tab_huoyuan = (TextView) tabView.findViewById(R.id.tv_tab_huoyuan);
		tv_tab_cheyuan = (TextView) tabView.findViewById(R.id.tv_tab_cheyuan);
		view_baseline_left = tabView.findViewById(R.id.view_baseline_left);
		view_baseline_right = tabView.findViewById(R.id.view_baseline_right);
		tv_search = (TextView) tabView.findViewById(R.id.tv_search);
		rl_search = (RelativeLayout) tabView.findViewById(R.id.rl_search);
		tv_send_ad = (TextView) tabView.findViewById(R.id.tv_send_ad);
		tv_end_ad = (TextView) tabView.findViewById(R.id.tv_end_ad);
		tv_search_detail = (TextView) tabView.findViewById(R.id.tv_search_detail);
		iv_cancel = (ImageView) tabView.findViewById(R.id.iv_cancel);

		tab_gone_view = mContentView.findViewById(R.id.tab_gone_view);
		tv_tab_gone_huoyuan = (TextView) tab_gone_view.findViewById(R.id.tv_tab_huoyuan);
		tv_tab_gone_cheyuan = (TextView) tab_gone_view.findViewById(R.id.tv_tab_cheyuan);
		view_baseline_gone_left = tab_gone_view.findViewById(R.id.view_baseline_left);
		view_baseline_gone_right = tab_gone_view.findViewById(R.id.view_baseline_right);
		tv_gone_search = (TextView) tab_gone_view.findViewById(R.id.tv_search);
		rl_gone_search = (RelativeLayout) tab_gone_view.findViewById(R.id.rl_search);
		tv_send_gone_ad = (TextView) tab_gone_view.findViewById(R.id.tv_send_ad);
		tv_end_gone_ad = (TextView) tab_gone_view.findViewById(R.id.tv_end_ad);
		tv_search_gone_detail = (TextView) tab_gone_view.findViewById(R.id.tv_search_detail);
		iv_gone_cancel = (ImageView) tab_gone_view.findViewById(R.id.iv_cancel);

		// Runs last because it writes to both tab copies, so every widget must already be bound.
		initTabState();
	}

	private void setUpView() {
		setAdapter();
		// Only load-more is enabled; pull-to-refresh is off and onRefresh is empty.
		headerListView.setPullLoadEnable(true);
		headerListView.setPullRefreshEnable(false);
		headerListView.setXListViewListener(this);
		headerListView.setOnItemClickListener(this);
		headerListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The floating tab appears once the first two rows have scrolled off, which keeps
				// the tabs reachable. For example, a first visible item of 1 hides it and 2 shows
				// it.
				if (firstVisibleItem >= 2) {
					tab_gone_view.setVisibility(View.VISIBLE);
				} else {
					tab_gone_view.setVisibility(View.GONE);
				}
			}
		});
		layout_zhaoche.setOnClickListener(this);
		layout_zhaohuo.setOnClickListener(this);
		layout_fabuche.setOnClickListener(this);
		layout_fabuhuo.setOnClickListener(this);
		layout_zhushou.setOnClickListener(this);
		layout_kefu.setOnClickListener(this);
		tv_tab_huoyuan.setOnClickListener(this);
		tv_tab_cheyuan.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		// The floating tab starts hidden until the scroll listener shows it.
		tab_gone_view.setVisibility(View.GONE);
		tv_tab_gone_huoyuan.setOnClickListener(this);
		tv_tab_gone_cheyuan.setOnClickListener(this);
		tv_gone_search.setOnClickListener(this);
		iv_gone_cancel.setOnClickListener(this);
		rl_gone_search.setOnClickListener(this);
	}

	private void initLayout() {
		// Each shortcut takes a quarter of the screen width, for example 1080 px gives 270.
		int screenWidth = DeviceHelper.getScreenWidth(getActivity());
		int width = screenWidth / 4;
		// One LayoutParams object is shared by all six views, so a later change to it affects all
		// of them.
		ViewGroup.LayoutParams layoutParams = layout_zhaoche.getLayoutParams();
		layoutParams.width = width;

		layout_zhaoche.setLayoutParams(layoutParams);
		layout_zhaohuo.setLayoutParams(layoutParams);
		layout_fabuche.setLayoutParams(layoutParams);
		layout_fabuhuo.setLayoutParams(layoutParams);
		layout_zhushou.setLayoutParams(layoutParams);
		layout_kefu.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		// Both tab copies map to the same cases here, so either copy triggers the same action.
		switch (v.getId()) {
		case R.id.tv_search:
		case R.id.rl_search:
			if (listType == GOODS) {
				Intent searchActivity = new Intent(getActivity(), SearchGoodsActivity.class);
				searchActivity.putExtra("searchGoods", searchGoods);
				// Started from this fragment with the list-type constant as the request code, so the
				// host hands the result back here; it is matched against GOODS or CAR in onActivityResult.
				startActivityForResult(searchActivity, GOODS);
			} else {
				Intent searchActivity = new Intent(getActivity(), SearchCarActivity.class);
				searchActivity.putExtra("searchCar", searchCar);
				startActivityForResult(searchActivity, CAR);
			}
			break;
		// Clears the filter of the list currently shown; the other list's filter is kept.
		case R.id.iv_cancel:
			cancelSearch();
			break;
		case R.id.layout_zhaoche:
			Intent findCarActivity = new Intent(getActivity(), FindCarActivity.class);
			getActivity().startActivity(findCarActivity);
			break;
		case R.id.layout_zhaohuo:
			Intent findGoodsActivity = new Intent(getActivity(), FindGoodsActivity.class);
			getActivity().startActivity(findGoodsActivity);
			break;
		case R.id.layout_fabuche:
			Intent releaseCarActivity = new Intent(getActivity(), ReleaseCarActivity.class);
			getActivity().startActivity(releaseCarActivity);
			break;
		case R.id.layout_fabuhuo:
			Intent cargoActivity = new Intent(getActivity(), SendGoodsEcActivity.class);
			getActivity().startActivity(cargoActivity);
			break;
		case R.id.layout_zhushou:
			Intent toolActivity = new Intent(getActivity(), ToosActivity.class);
			getActivity().startActivity(toolActivity);
			break;
		case R.id.layout_kefu:
			IMFactory.openChatServiceContact(getActivity());
			break;
		// The selected tab is disabled by initTabState, and changeListType also ignores the
		// current type, so a click on the active tab does nothing.
		case R.id.tv_tab_huoyuan:
			changeListType(GOODS);
			break;
		case R.id.tv_tab_cheyuan:
			changeListType(CAR);
			break;
		}
	}

	/**
	 * Puts back an empty filter and clears the flag, then refetches from the first page and
	 * restores the plain search prompt.
	 */
	private void cancelSearch() {
		if (listType == GOODS) {
			searchGoods = new SearchGoods();
			goodsSearch = false;
			searchGoodsFinish();
		} else {
			searchCar = new SearchCar();
			carSearch = false;
			searchCarFinish();
		}
		initSearchDetail();
	}

	/**
	 * No request is made here, because both lists are loaded independently; the switch only swaps
	 * what the adapter shows.
	 */
	private void changeListType(int type) {
		if (listType != type) {
			listType = type;
			SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.LIST_TYPE, type);
			initTabState();
			// Load-more is enabled again because the previous type may have ended it with
			// endLoadingMore.
			headerListView.setPullLoadEnable(true);
			setAdapter();
			// If the floating tab is showing, the list is scrolled past the header; selecting
			// position 2 shows the new list from its top while the floating tab stays visible.
			if (tab_gone_view.getVisibility() == View.VISIBLE) {
				headerListView.setSelection(2);
			}
		}
	}

	/**
	 * The active tab is disabled and underlined on its side; both copies get the same state and
	 * prompt text, and the search row is then refreshed.
	 */
	private void initTabState() {
		if (listType == GOODS) {
			tv_tab_huoyuan.setEnabled(false);
			tv_tab_cheyuan.setEnabled(true);
			view_baseline_left.setVisibility(View.VISIBLE);
			view_baseline_right.setVisibility(View.INVISIBLE);
			// gone
			tv_tab_gone_huoyuan.setEnabled(false);
			tv_tab_gone_cheyuan.setEnabled(true);
			view_baseline_gone_left.setVisibility(View.VISIBLE);
			view_baseline_gone_right.setVisibility(View.INVISIBLE);
			tv_search.setText("输入精准查找货源");
			tv_gone_search.setText("输入精准查找货源");
		} else {
			tv_tab_huoyuan.setEnabled(true);
			tv_tab_cheyuan.setEnabled(false);
			view_baseline_left.setVisibility(View.INVISIBLE);
			view_baseline_right.setVisibility(View.VISIBLE);
			// gone
			tv_tab_gone_huoyuan.setEnabled(true);
			tv_tab_gone_cheyuan.setEnabled(false);
			view_baseline_gone_left.setVisibility(View.INVISIBLE);
			view_baseline_gone_right.setVisibility(View.VISIBLE);
			tv_search.setText("输入精准查找车源");
			tv_gone_search.setText("输入精准查找车源");
		}
		initSearchDetail();
	}

	/**
	 * When a search is applied, the prompt is replaced by a summary. The summary shows the origin
	 * and destination names, uses a fixed label when a city id is empty, and joins the chosen
	 * options with commas.
	 */
	private void initSearchDetail() {
		if (listType == GOODS) {
			if (goodsSearch) {
				if (TextUtils.isEmpty(searchGoods.origincityid)) {
					tv_send_ad.setText("全国");
					tv_send_gone_ad.setText("全国");
				} else {
					tv_send_ad.setText(searchGoods.originName);
					tv_send_gone_ad.setText(searchGoods.originName);
				}

				if (TextUtils.isEmpty(searchGoods.receivecityid)) {
					tv_end_ad.setText("全国");
					tv_end_gone_ad.setText("全国");
				} else {
					tv_end_ad.setText(searchGoods.receiveName);
					tv_end_gone_ad.setText(searchGoods.receiveName);
				}
				// Example: shipptype 3 with shippName "A" and ranktype 0 gives "A,", which is
				// trimmed to "A". If both are 0, the detail is empty.
				StringBuilder append = new StringBuilder();
				if (searchGoods.shipptype != 0) {
					append.append(searchGoods.shippName + ",");
				}
				if (searchGoods.ranktype != 0) {
					append.append(searchGoods.rankName + ",");
				}

				String string = append.toString();
				if (string.endsWith(",")) {
					string = string.substring(0, string.length() - 1);
				}
				tv_search_detail.setText(string);
				tv_search_gone_detail.setText(string);
				tv_search.setVisibility(View.GONE);
				tv_gone_search.setVisibility(View.GONE);
				rl_search.setVisibility(View.VISIBLE);
				rl_gone_search.setVisibility(View.VISIBLE);
			} else {
				tv_search.setVisibility(View.VISIBLE);
				tv_gone_search.setVisibility(View.VISIBLE);
				rl_search.setVisibility(View.GONE);
				rl_gone_search.setVisibility(View.GONE);
			}
		} else {
			if (carSearch) {
				if (TextUtils.isEmpty(searchCar.origincityid)) {
					tv_send_gone_ad.setText("全国");
					tv_send_ad.setText("全国");
				} else {
					tv_send_ad.setText(searchCar.originName);
					tv_send_gone_ad.setText(searchCar.originName);
				}

				if (TextUtils.isEmpty(searchCar.receivecityid)) {
					tv_end_ad.setText("全国");
					tv_end_gone_ad.setText("全国");
				} else {
					tv_end_ad.setText(searchCar.receiveName);
					tv_end_gone_ad.setText(searchCar.receiveName);
				}
				StringBuilder append = new StringBuilder();
				// The car summary always ends with a trip-type label, chosen by whether triptype
				// equals "2"; any other value, null included, picks the other label.
				if (!TextUtils.isEmpty(searchCar.carName)) {
					append.append(searchCar.carName + ",");
				}
				if (!TextUtils.isEmpty(searchCar.longName)) {
					append.append(searchCar.longName + ",");
				}
				if (!TextUtils.isEmpty(searchCar.weightName)) {
					append.append(searchCar.weightName + ",");
				}
				if ("2".equals(searchCar.triptype)) {
					append.append("回程车");
				} else {
					append.append("直发车");
				}

				String string = append.toString();
				if (string.endsWith(",")) {
					string.substring(0, string.length() - 1);
				}
				tv_search_detail.setText(string);
				tv_search_gone_detail.setText(string);
				tv_search.setVisibility(View.GONE);
				tv_gone_search.setVisibility(View.GONE);
				rl_search.setVisibility(View.VISIBLE);
				rl_gone_search.setVisibility(View.VISIBLE);
			} else {
				tv_search.setVisibility(View.VISIBLE);
				tv_gone_search.setVisibility(View.VISIBLE);
				rl_search.setVisibility(View.GONE);
				rl_gone_search.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling or backing out of the search screen leaves the current filter and list
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == GOODS) {
				goodsSearch = true;
				// The search screen must return the filter under the same extra key used to launch
				// it.
				searchGoods = (SearchGoods) data.getSerializableExtra("searchGoods");
				searchGoodsFinish();
			} else if (requestCode == CAR) {
				carSearch = true;
				searchCar = (SearchCar) data.getSerializableExtra("searchCar");
				searchCarFinish();
			}
			initSearchDetail();
		}
	}

	/**
	 * The cursor and list are reset before the request because onSuccess appends to the list;
	 * without the reset, old results would stay above the new ones.
	 */
	private void searchGoodsFinish() {
		goodsCursor = "0";
		goodsList.clear();
		headerListView.setPullLoadEnable(true);
		requestGoods(true);
	}

	private void searchCarFinish() {
		carCursor = "0";
		carList.clear();
		headerListView.setPullLoadEnable(true);
		requestCar(true);
	}

	/**
	 * 请求首页数据
	 */
	private void requestMainImages() {
		RequestService.getInstance().mainIndex(getActivity(), "1", MainEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				// The cast is valid because MainEntity.class was passed as the response type.
				if (resultData.isOk()) {
					MainEntity result = (MainEntity) resultData;
					AccountManager.saveBaoxian(result.getData().getBx());
					setAdViewPager(result.getData().getFocus());
				} else {
					ToastUtil.toast(resultData.getMsg());
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				// Any exception thrown while showing the toast is printed and swallowed.
				try {
					ToastUtil.toast(R.string.please_check_network);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Focus entries whose pageid is "2" are skipped; each other entry becomes an AdModel with its
	 * big image, link and title. An empty input gives the pager an empty list.
	 */
	private void setAdViewPager(List<FocusImage> images) {
		List<AdModel> dataList = new ArrayList<AdModel>();
		AdModel adModel = null;
		for (FocusImage focusImage : images) {
			if ("2".equals(focusImage.getPageid())) {
				continue;
			}
			adModel = new AdModel();
			adModel.setImageUrl(focusImage.getBigimg());
			adModel.setLinkUrl(focusImage.getUrl());
			adModel.setTitle(focusImage.getTitle());
			dataList.add(adModel);
		}
		adViewPager.freshData(dataList);
	}
	/**
	 * 请求车源数据
	 */
	private void requestCar(final boolean isLoading) {
		// isLoading true sends mode "new" with the current cursor, which callers reset to "0";
		// false sends "history" for load-more. A longoption or weightoption of 0 is sent as an
		// empty string, while 5 would be sent as "5".
		RequestService.getInstance().searchCar(getActivity(), isLoading ? "new" : "history", "" + size, carCursor, lng,
				lat, searchCar.cartype, searchCar.carcid, searchCar.longoption == 0 ? "" : "" + searchCar.longoption,
				searchCar.weightoption == 0 ? "" : "" + searchCar.weightoption, searchCar.origincityid,
				searchCar.receivecityid, searchCar.triptype, CarListEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							CarListEntity entity = (CarListEntity) resultData;
							List<Car> list = entity.getData().getList();
							// Results are appended, so a new search must clear the list first; the
							// adapter holds this same list, so setAdapter only needs to notify it.
							carList.addAll(list);
							// Example: a first page of 7 gives a total of 7, below 10, so loading
							// ends. A load-more page of 4 also ends it, and a full page of 10 does
							// not. The check only runs while cars are the list shown.
							if (listType == CAR && (carList.size() < size || (!isLoading && list.size() < size))) {
								headerListView.endLoadingMore("没有更多了");
							}
							setAdapter();
						}
						// Runs on success, failure and a response that is not ok, so the loading
						// indicator always stops.
						onLoad();
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						onLoad();
					}
				});
	}

	/**
	 * The adapter is created once, with references to both lists, tabView and the location; later
	 * calls only tell it which type to show.
	 */
	protected void setAdapter() {
		if (headerListAdapter == null) {
			headerListAdapter = new HeaderListAdapter(getActivity(), goodsList, carList, tabView, lat, lng);
			headerListView.setAdapter(headerListAdapter);
			headerListAdapter.notifyData(listType);
		} else {
			headerListAdapter.notifyData(listType);
		}
	}

	/**
	 * 请求货源数据
	 */
	private void requestGoods(final boolean isLoading) {
		RequestService.getInstance().searchCargo(getActivity(), isLoading ? "new" : "history", "" + size, goodsCursor,
				lng, lat, searchGoods.shipptype + "", searchGoods.ranktype + "", searchGoods.origincityid,
				searchGoods.receivecityid, false, CargoListEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							CargoListEntity entity = (CargoListEntity) resultData;
							CargoListEntity.CargoList data = entity.getData();
							List<Cargo> list = data.getList();
							goodsList.addAll(list);
							if (listType == GOODS && (goodsList.size() < size || (!isLoading && list.size() < size))) {
								headerListView.endLoadingMore("没有更多了");
							}
							setAdapter();
						}
						onLoad();
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						onLoad();
					}
				});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The cursor is taken from the last loaded item of the list shown; an empty list falls
		// back to "0". The request then runs in history mode.
		if (listType == GOODS) {
			if (goodsList.size() > 0) {
				goodsCursor = goodsList.get(goodsList.size() - 1).getCursor();
			} else {
				goodsCursor = "0";
			}
			requestGoods(false);
		} else {
			if (carList.size() > 0) {
				carCursor = carList.get(carList.size() - 1).getCursor();
			} else {
				carCursor = "0";
			}
			requestCar(false);
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators, since the caller does not track which
	 * one is running.
	 */
	private void onLoad() {
		headerListView.stopRefresh();
		headerListView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List data starts three rows down, so position 3 maps to index 0; the banner, tab and
		// footer rows are ignored.
		int index = position - 3;
		// The index is checked against the size of the list currently shown, so a click on a
		// non-data row does nothing.
		if (index >= 0 && index < (listType == GOODS ? goodsList.size() : carList.size())) {
			if (listType == GOODS) {
				Intent intent = new Intent(getActivity(), GrabOrderActivity.class);
				intent.putExtra("orderid", goodsList.get(index).getOrderid());
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), CarOwnerInfoActivity.class);
				intent.putExtra("caruserid", carList.get(index).getCaruserid());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		// The center mode is set again on each resume, before the superclass call.
		mTopbarView.setCenterModel(1);
		super.onResume();
		// Analytics page timing is started here and ended in onPause under the same page name.
		MobclickAgent.onPageStart("CarFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CarFragment");
	}
}
