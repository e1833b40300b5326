/*
 * Shows the user's past business records in a paging list with pull-to-refresh and load-more, and
 * lets a row be deleted through a swipe menu and a confirm dialog. onCreate wires the views and
 * fires the first request. onRefresh and onLoadMore set the shared cursor and action fields, then
 * call requestData, whose callback merges the results into mDataList and updates the adapter. A
 * delete goes from the swipe item to showDialog to deleteBusiness, and on success the row is
 * removed locally. Both callbacks of the list request end with onLoad, which stops the list's
 * refresh and load-more indicators.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.BusinessRecordAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BusinessSeller;
import com.pridavel.app.entity.BusinessSellerEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;
import com.pridavel.app.view.swipemenu.SwipeMenu;
import com.pridavel.app.view.swipemenu.SwipeMenuCreator;
import com.pridavel.app.view.swipemenu.SwipeMenuItem;
import com.pridavel.app.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private TopbarView mTopbarView;
	private XListView mListView;

	/**
	 * Every successful response is added here, and nothing in this class clears it. The adapter
	 * is handed this same list, so adapter positions index it directly.
	 */
	private List<BusinessSeller> mDataList = new ArrayList<BusinessSeller>();
	private BusinessRecordAdapter<BusinessSeller> mAdapter;

	/**
	 * Filter values sent with every list request; nothing in this class changes them, so they stay
	 * empty.
	 */
	private String bigpid = "";
	private String catid = "";
	private String pid = "";
	private String cityid = "";
	/**
	 * action and cursor are rewritten before each request, by onRefresh ("1" and the first item's
	 * cursor) and by onLoadMore ("2" and the last item's cursor); requestData reads action again
	 * in its callback to decide where the new items go.
	 */
	private String action = "1";
	private String cursor = "";
	/**
	 * Page size sent to the server, and also the threshold for deciding that nothing more can be
	 * loaded.
	 */
	private int offset = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_business_record);

		initView();
		setUpView();

		// The first load starts with an empty cursor and action "1" and shows the loading dialog;
		// later pulls pass false and rely on the list's own indicator.
		requestData(true);
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListView = (XListView) findViewById(R.id.listview_data_list);
	}

	private void setUpView() {
		mTopbarView.setCenterText("历史商机");
		mTopbarView.setLeftView(true, true);

		setListView();
	}

	private void requestData(boolean isLoading) {
		if (isLoading) {
			startLoadingDialog();
		}
		RequestService.getInstance().getMyBusinessList(this, bigpid, pid, catid,
				cityid, cursor, action, offset + "",
				BusinessSellerEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();

						if (resultData.isOk()) {
							BusinessSellerEntity entity = (BusinessSellerEntity) resultData;
							List<BusinessSeller> list = entity.getData()
									.getList();

							// Action "1" inserts the result at the front, so refreshed items stay
							// on top; action "2" appends it to the end.
							mDataList.addAll(action.equals("1") ? 0 : mDataList.size(), list);

							// 设置加载更多状态
							if (mDataList.size() < offset
									|| (action.equals("2") && list.size() < offset)) {
								// With offset 10, a first load returning 7 rows leaves 7 < 10 and
								// ends paging; a load-more returning 4 rows also ends it, while
								// one returning 10 leaves it open.
								mListView.endLoadingMore("没有更多了");
							}
							
							setAdapter(mDataList);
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

	protected void setAdapter(List<BusinessSeller> dataList) {
		// The adapter is built once over mDataList; later calls hand that same list back through
		// setData.
		if (mAdapter == null) {
			mAdapter = new BusinessRecordAdapter<BusinessSeller>(this,
					dataList, false);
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

			}
		});

		// Swipe menu with one delete item
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#FF6368")));

				deleteItem.setWidth(StringHelper.dip2px(
						BusinessRecordActivity.this, 50.0));
				deleteItem.setIcon(R.drawable.icon_delete);

				menu.addMenuItem(deleteItem);
			}
		};

		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// position indexes mDataList because the adapter was given that list; the chosen
				// object itself is carried into the dialog and then into the delete request.
				BusinessSeller address = mDataList.get(position);
				showDialog("確定刪除 此条商机?", address);
				return false;
			}
		});

	}

	private void showDialog(String message, final BusinessSeller id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteBusiness(id);
			}

		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.create().show();
	}

	protected void deleteBusiness(final BusinessSeller id) {
		startLoadingDialog();

		RequestService.getInstance().deleteBusiness(this, id.getId(),
				BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();

						if (resultData.isOk()) {
							showToast("删除成功");
							// remove(Object) drops the first element equal to the swiped one
							// before the adapter is refreshed; a failed request leaves the list
							// unchanged.
							mDataList.remove(id);
							mAdapter.setData(mDataList);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	@Override
	public void onRefresh() {
		// The refresh cursor comes from the first item, or is empty when nothing has loaded yet.
		if (mDataList.size() > 0) {
			cursor = mDataList.get(0).getCursor();
		} else {
			cursor = "";
		}
		action = "1";
		// Load-more is switched on again at every refresh, after any earlier endLoadingMore call.
		mListView.setPullLoadEnable(true);
		requestData(false);
	}

	@Override
	public void onLoadMore() {
		if (mDataList.size() > 0) {
			// Paging continues from the last item's cursor.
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
}
