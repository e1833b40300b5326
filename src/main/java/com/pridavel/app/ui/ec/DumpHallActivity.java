/*
 * Shows a pull-to-refresh list of clearance supply records that can be filtered by city, each row
 * opening a detail screen or, through swipe buttons, a chat or a phone call. onCreate builds the
 * views, shows a one-time hint overlay and starts the first request. Every load goes through
 * requestData, which reads the shared cursor, action and city fields. onRefresh and onLoadMore set
 * those fields first, and the response callback merges the page into mDataList and pushes it to
 * the adapter. Choosing a city in the cascading popup clears the list and refreshes it.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.DumpGoodsAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.entity.SupplyRecordEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ViewUtil;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;
import com.pridavel.app.view.swipemenu.SwipeMenu;
import com.pridavel.app.view.swipemenu.SwipeMenuCreator;
import com.pridavel.app.view.swipemenu.SwipeMenuItem;
import com.pridavel.app.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 甩货大厅
 */
public class DumpHallActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private View mSelectAreaLayout;
	private ImageView ivIconHand;
	private XListView mListView;
	private TopbarView mTopbarView;
	private TextView mAreaText;

	/**
	 * Holds every page received. Refresh puts new records at the front, load-more appends them,
	 * and only refrensh clears it.
	 */
	private List<SupplyRecord> mDataList = new ArrayList<SupplyRecord>();
	private DumpGoodsAdapter<SupplyRecord> mAdapter;
	/**
	 * bigpid, pid and catid are sent with every list request but are never reassigned in this
	 * class; cityid is overwritten from selectCity just before each request.
	 */
	private String bigpid = "";
	private String catid = "";
	private String pid = "";
	private String cityid = "";
	// 操作 （1：下拉刷新，2：上拉加载更多）
	private String action = "1";
	/**
	 * Cursor of the record a request pages from: the first record's cursor for a refresh, the last
	 * record's for load-more, and empty when the list has no records.
	 */
	private String cursor = "";
	/**
	 * Page size sent with each request, and also the count below which a response means the list
	 * has ended.
	 */
	private int offset = 10;
	private String shuai = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dump_hall);
		initView();
		setUpView();
		addShade();
		requestData(true);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mSelectAreaLayout = findViewById(R.id.layout_select_area);
		mListView = (XListView) findViewById(R.id.listview_data_list);
		mListView.setMenuCreator(new MySwipeMenuCreator());
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Swipe actions do nothing on the current user's own records; index
						// follows the order the items are added in MySwipeMenuCreator, so 0 opens
						// chat and 1 places a call.
						if(!AccountManager.getUserId().equals(mDataList.get(position).getUserid())){
							switch (index) {
							case 0:
								IMFactory.openChat(DumpHallActivity.this, mDataList.get(position).getUserid());
								break;
							case 1:
								// The call gets the record's mobile number together with its key.
								DeviceHelper.callPhone(DumpHallActivity.this, mDataList.get(position).getMobile(), mDataList.get(position).getKey());
								break;

							default:
								break;
							}
						}
						
						return false;
					}
				});
		mAreaText = (TextView) findViewById(R.id.textview_tab_left);

	}

	private void setUpView() {
		mTopbarView.setCenterText("甩货大厅");
		mTopbarView.setLeftView(true, true);
		mSelectAreaLayout.setOnClickListener(this);
		setListView();
	}

	/**
	 * The hint overlay appears only while the SHADE_DUMP_HALL preference is empty; tapping the
	 * overlay hides it and stores a value, so it is not shown on later visits.
	 */
	private void addShade() {
		String shade = SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.SHADE_DUMP_HALL, "");
		if (StringUtil.isEmpty(shade)) {
			final RelativeLayout markLayout = (RelativeLayout) findViewById(R.id.layout_mark);
			markLayout.setVisibility(View.VISIBLE);
			ivIconHand = (ImageView) findViewById(R.id.icon_hand);
			// Slides the hand icon horizontally from 220dp to 113dp over 3 seconds, repeating,
			// while the vertical position stays at 0.
			TranslateAnimation myAnimation_Translate = new TranslateAnimation(
					ViewUtil.dip2px(this, 220), ViewUtil.dip2px(this, 113), 0, 0);
			myAnimation_Translate.setDuration(3000);
			myAnimation_Translate.setRepeatCount(Integer.MAX_VALUE);
			ivIconHand.startAnimation(myAnimation_Translate);

			markLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					markLayout.setVisibility(View.GONE);
					SharedPreferencesHelper.setString(
							SharedPreferencesHelper.Field.SHADE_DUMP_HALL,
							"true");
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_select_area:
			selectCity();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds two 70dp swipe buttons, a blue chat button at index 0 and a green phone button at
	 * index 1, which the menu click handler relies on.
	 */
	class MySwipeMenuCreator implements SwipeMenuCreator {
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem IMMenu = new SwipeMenuItem(DumpHallActivity.this);
			IMMenu.setBackground(new ColorDrawable(Color.parseColor("#2eabf1")));
			IMMenu.setIcon(R.drawable.icon_chat_left_ad);
			IMMenu.setWidth(StringHelper.dip2px(DumpHallActivity.this, 70));
			menu.addMenuItem(IMMenu);
			SwipeMenuItem TELMenu = new SwipeMenuItem(DumpHallActivity.this);
			TELMenu.setBackground(new ColorDrawable(Color.parseColor("#6dc114")));
			TELMenu.setIcon(R.drawable.icon_tel_left_ad);
			TELMenu.setWidth(StringHelper.dip2px(DumpHallActivity.this, 70));
			menu.addMenuItem(TELMenu);

		}
	}

	private Cityinfo selectCity;
	private CascadingMenuPopWindow cascadingMenuPopWindow;

	/**
	 * 选择城市
	 */
	private void selectCity() {
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(this);
			cascadingMenuPopWindow
					.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(mAreaText, 5, 5);
		} else if (cascadingMenuPopWindow != null
				&& cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(mAreaText, 5, 5);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void refrensh() {
		mDataList.clear();
		onRefresh();
	}

	private void requestData(boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}

		// With no city chosen, cityid is sent as null rather than as an empty string.
		if (selectCity != null) {
			cityid = selectCity.getId();
		} else {
			cityid = null;
		}
		RequestService.getInstance().supplyPublishList(this, cursor,
				offset + "", action, bigpid, pid, catid, cityid, shuai,
				SupplyRecordEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							SupplyRecordEntity entity = (SupplyRecordEntity) resultData;
							List<SupplyRecord> list = entity.getData().getList();
							// A refresh page (action "1") is inserted ahead of the existing
							// records because it was requested from the first record's cursor; a
							// load-more page is appended at the end.
							if (action.equals("1")) {
								mDataList.addAll(0, list);
							} else {
								mDataList.addAll(list);
							}

							// With offset 10, a first load that returns 7 records leaves 7 in
							// total, so loading ends; a load-more that returns 4 also ends it,
							// even when the total is already 24.
							if (mDataList.size() < offset
									|| (action.equals("2") && list.size() < offset)) {
								mListView.endLoadingMore("没有更多了");
							}
							setAdapter(mDataList);
						} else {
							showToast(resultData.getMsg());
						}
						// Both the success and the failure paths stop the refresh and load-more
						// indicators, so neither keeps spinning after a failed request.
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

	class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(Area city, String fullname) {
			selectCity = null;
			if (city != null) {
				selectCity = new Cityinfo();
				selectCity.setId(city.getId());
			}
			mAreaText.setText(fullname);
			// refrensh empties the list before onRefresh, so the new request goes out with an
			// empty cursor and returns the first page for the new city.
			refrensh();
		}

	}

	protected void setAdapter(List<SupplyRecord> dataList) {
		// The adapter is created once; later calls hand it the same mDataList instance through
		// setData.
		if (mAdapter == null) {
			mAdapter = new DumpGoodsAdapter<SupplyRecord>(this, dataList, false);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(dataList);
		}
	}

	private void setListView() {
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// 点击进入详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The record is read through the parent rather than mDataList, and its id is
				// passed to SupplyDetailActivity under the "id" extra.
				SupplyRecord supply = (SupplyRecord) parent.getItemAtPosition(position);
				Intent intent = new Intent(DumpHallActivity.this, SupplyDetailActivity.class);
				intent.putExtra("id", supply.getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (mDataList.size() > 0) {
			cursor = mDataList.get(0).getCursor();
		} else {
			cursor = "";
		}
		action = "1";
		// Load-more is switched back on for each refresh, even after an earlier page ended the
		// list.
		mListView.setPullLoadEnable(true);
		requestData(false);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// For an empty list, load-more sends an empty cursor, the same one a refresh would use.
		if (mDataList.size() > 0) {
			cursor = mDataList.get(mDataList.size() - 1).getCursor();
		} else {
			cursor = "";
		}
		action = "2";
		requestData(false);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup before the activity is destroyed keeps its window from staying
		// attached to a dead activity.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		super.onDestroy();
	}
}
