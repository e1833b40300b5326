/*
 * Shows a pageable cargo list from RequestService.searchCargo, filtered by a SearchGoods built in
 * SearchGoodsActivity; tapping an item opens GrabOrderActivity with its orderid. onRefresh resets
 * the list, cursor and action, onLoadMore moves the cursor to the last loaded item, and both then
 * call searchGoods, whose success handler appends the page to mDataList. A returned filter
 * replaces searchGoods, refreshes the list and swaps the search box for a summary of the chosen
 * cities and types.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.CargoListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Cargo;
import com.pridavel.app.entity.CargoListEntity;
import com.pridavel.app.entity.SearchGoods;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找货列表activity：货源列表，可按 SearchGoodsActivity 的条件筛选，点开进入抢单
 */
public class FindGoodsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Request code for SearchGoodsActivity; onActivityResult acts only on this code together with
	 * RESULT_OK.
	 */
	public static final int SEARCH = 51;
	private List<Cargo> mDataList = new ArrayList<Cargo>();
	/**
	 * Page size: a page with fewer items than this ends load-more.
	 */
	private int size = 10;
	/**
	 * "new" with cursor "0" asks for the first page; onLoadMore switches to "history" with the
	 * last item's cursor.
	 */
	private String action = "new";
	private String cursor = "0";
	/**
	 * lng and lat are read once in onCreate and are empty strings when none are stored.
	 */
	private String lng = "";
	private String lat = "";
	private SearchGoods searchGoods = new SearchGoods();

	private TopbarView mTopbarView;
	private XListView mCargoListview;
	private CargoListAdapter<Cargo> mAdapter;
	private TextView tv_search;
	private RelativeLayout rl_search;
	private TextView tv_send_ad;
	private TextView tv_end_ad;
	private TextView tv_search_detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_car);
		lng = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LNG, "");
		lat = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.LAT, "");
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mCargoListview = (XListView) findViewById(R.id.listview_cargo_list);
		tv_search = (TextView) findViewById(R.id.tv_search);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		tv_send_ad = (TextView) findViewById(R.id.tv_send_ad);
		tv_end_ad = (TextView) findViewById(R.id.tv_end_ad);
		tv_search_detail = (TextView) findViewById(R.id.tv_search_detail);

		mTopbarView.setCenterText("我要找货");
		mTopbarView.setLeftView(true, true);
		tv_search.setText("输入精准查找货源");
		mCargoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cargo item = (Cargo) parent.getItemAtPosition(position);
				Intent intent = new Intent(FindGoodsActivity.this, GrabOrderActivity.class);
				intent.putExtra("orderid", item.getOrderid());
				startActivity(intent);
			}
		});
		mCargoListview.setPullLoadEnable(true);
		mCargoListview.setPullRefreshEnable(true);
		mCargoListview.setXListViewListener(this);
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		// Only this first load shows the loading dialog; refresh and load-more pass false and rely
		// on the list's pull indicators, which onLoad stops.
		searchGoods(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
		case R.id.rl_search:
			Intent intent = new Intent(this, SearchGoodsActivity.class);
			intent.putExtra("searchGoods", searchGoods);
			startActivityForResult(intent, SEARCH);
			break;
		case R.id.iv_cancel:
			// Dropping the filter means a new default SearchGoods, hiding the summary row and
			// reloading from the first page.
			searchGoods = new SearchGoods();
			rl_search.setVisibility(View.GONE);
			tv_search.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		}
	}

	private void searchGoods(boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}
		// The type filters are ints turned into text, so shipptype 2 is sent as "2" and 0 as "0".
		RequestService.getInstance().searchCargo(this, action, size + "", cursor, lng, lat, searchGoods.shipptype + "",
				searchGoods.ranktype + "", searchGoods.origincityid, searchGoods.receivecityid, false,
				CargoListEntity.class, new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							List<Cargo> list = ((CargoListEntity) resultData).getData().getList();
							// New items are appended, which is why onRefresh clears mDataList
							// before asking for the first page.
							mDataList.addAll(list);
							// With size 10, a page of 7 ends loading more with "没有更多了"; onRefresh
							// turns pull-to-load back on.
							if (list.size() < size) {
								mCargoListview.endLoadingMore("没有更多了");
							}
							// The adapter is built on the first successful reply and is given the
							// same list afterwards.
							if (mAdapter == null) {
								mAdapter = new CargoListAdapter<Cargo>(FindGoodsActivity.this, mDataList, false);
								mCargoListview.setAdapter(mAdapter);
							} else {
								mAdapter.setData(mDataList);
							}
						} else {
							showToast(resultData.getMsg());
						}
						// Runs after both ok and not-ok replies, so whichever pull indicator
						// started this request stops.
						onLoad();
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						// A failed request leaves mDataList and the cursor as they were.
						showToast(R.string.please_check_network);
						onLoad();
					}
				});
	}

	@Override
	public void onRefresh() {
		cursor = "0";
		mDataList.clear();
		action = "new";
		mCargoListview.setPullLoadEnable(true);
		searchGoods(false);
	}

	@Override
	public void onLoadMore() {
		// An empty list, for example after a failed first load, falls back to cursor "0".
		cursor = mDataList.isEmpty() ? "0" : mDataList.get(mDataList.size() - 1).getCursor();
		action = "history";
		searchGoods(false);
	}

	private void onLoad() {
		mCargoListview.stopRefresh();
		mCargoListview.stopLoadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == SEARCH) {
			searchGoods = (SearchGoods) data.getSerializableExtra("searchGoods");
			onRefresh();
			// An empty city id means no city filter, shown as "全国" instead of a name.
			tv_send_ad.setText(TextUtils.isEmpty(searchGoods.origincityid) ? "全国" : searchGoods.originName);
			tv_end_ad.setText(TextUtils.isEmpty(searchGoods.receivecityid) ? "全国" : searchGoods.receiveName);
			StringBuilder detail = new StringBuilder();
			if (searchGoods.shipptype != 0) {
				detail.append(searchGoods.shippName);
			}
			if (searchGoods.ranktype != 0) {
				// Names are joined with a comma only when both are set: shipptype 2 and ranktype 1
				// give "shippName,rankName", while ranktype alone gives just rankName.
				detail.append(detail.length() > 0 ? "," : "").append(searchGoods.rankName);
			}
			tv_search_detail.setText(detail);
			tv_search.setVisibility(View.GONE);
			rl_search.setVisibility(View.VISIBLE);
		}
	}
}
