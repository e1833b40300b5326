/*
 * Shows the user's list of frequent addresses, with swipe-to-delete and an add panel driven by a
 * cascading city picker. requestData loads the user info and hands its address list to setAdapter.
 * Deleting goes swipe, then confirmation dialog, then deleteAddress. Adding goes picker, which
 * sets mCity, then the save button, then addAddress. Each successful change calls requestData
 * again, so the list is refreshed from the server rather than edited locally.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.OftenAddressListAdapter;
import com.pridavel.app.entity.Addressinfo;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;
import com.pridavel.app.view.swipemenu.SwipeMenu;
import com.pridavel.app.view.swipemenu.SwipeMenuCreator;
import com.pridavel.app.view.swipemenu.SwipeMenuItem;
import com.pridavel.app.view.swipemenu.SwipeMenuListView;

import java.util.List;

/**
 * 常居地址Activity
 * 
 */
public class OftenAddressActitity extends BaseActivity implements
		View.OnClickListener {

	private TopbarView mTopbarView;
	private SwipeMenuListView mAddressListview;
	/**
	 * Built on the first successful load only; later loads reuse it through setData.
	 */
	private OftenAddressListAdapter<Object> mAdapter;
	/**
	 * List from the latest load; swipe menu positions index straight into it, so it must stay the
	 * same list the adapter shows.
	 */
	private List<Addressinfo> addressinfo;

	private View mSaveLayout;

	private Button mSaveButton;
	private TextView mAddressText;

	/**
	 * Area picked in the popup; null means nothing is picked yet, so save only shows a prompt.
	 */
	private Cityinfo mCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offen_address);
		initView();
		setUpView();
		requestData();
		// The result is set once at creation, so the calling screen gets RESULT_OK whenever this
		// screen closes.
		setResult(RESULT_OK);
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Both request callbacks dismiss this dialog, so it never stays up after either outcome.
		startLoadingDialog();
		RequestService.getInstance().getUserInfo(OftenAddressActitity.this,
				UserInfoEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// A reply with a non-ok status shows the server's own message instead of
						// changing the list.
						if (resultData.isOk()) {
							UserInfoEntity entity = (UserInfoEntity) resultData;
							setAdapter(entity);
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

	protected void setAdapter(UserInfoEntity entity) {

		// The field is replaced before the adapter is touched, so swipe positions and shown rows
		// come from the same list.
		addressinfo = entity.getData().getAddressinfo();

		// The first call creates and attaches the adapter; calls after an add or delete only push
		// the new list into it.
		if (mAdapter == null) {
			mAdapter = new OftenAddressListAdapter<Object>(
					OftenAddressActitity.this, addressinfo, false);
			mAddressListview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(addressinfo);
		}
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mAddressListview = (SwipeMenuListView) findViewById(R.id.listview_address_list);
		mSaveLayout = findViewById(R.id.layout_save);
		mSaveButton = (Button) findViewById(R.id.button_save);
		mAddressText = (TextView) findViewById(R.id.textview_address);
	}

	private void setUpView() {
		mTopbarView.setCenterText("常居地");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("添加");
		mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "添加" button toggles the add panel: a tap while it is visible hides it,
				// otherwise it is shown.
				mSaveLayout.setVisibility(mSaveLayout.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
			}
		});
		// Each row gets a single delete item, 50 dp wide, converted to pixels with dip2px.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#FF6368")));
				// set item width
				deleteItem
						.setWidth(StringHelper.dip2px(OftenAddressActitity.this, 50.0));
				// set a icon
				deleteItem.setIcon(R.drawable.icon_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mAddressListview.setMenuCreator(creator);

		mAddressListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// position is the row index into addressinfo; index is not read because the menu
				// holds only one item.
				Addressinfo address = addressinfo.get(position);
				// The id is carried into the dialog, and the delete request is only sent after the
				// user confirms.
				showDialog("確定刪除 " + address.getCityname() + "?", address.getId());

				return false;
			}
		});

		// The add panel starts hidden until the top bar's right button is tapped.
		mSaveLayout.setVisibility(View.GONE);
		mAddressText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		mSaveButton.setOnClickListener(this);
	}

	private CascadingMenuPopWindow cascadingMenuPopWindow;

	/**
	 * Creates the popup on the first tap and shows it 5 px right of and below the address text;
	 * later taps close it if it is open and reopen it otherwise.
	 */
	private void showDialog() {
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(
					OftenAddressActitity.this, false);
			cascadingMenuPopWindow
					.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(mAddressText, 5, 5);
		} else {
			if (cascadingMenuPopWindow != null
					&& cascadingMenuPopWindow.isShowing()) {
				cascadingMenuPopWindow.dismiss();
			} else {
				cascadingMenuPopWindow.showAsDropDown(mAddressText, 5, 5);
			}
		}
	}

	/**
	 * Picker callback: shows the full place name and keeps only the picked area's id, which is all
	 * addAddress sends.
	 */
	class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(Area city, String fullname) {
			mAddressText.setText(fullname);
			mCity = new Cityinfo();
			mCity.setId(city.getId());
		}
	}

	/**
	 * 删除确定对话框
	 * 
	 * @param message
	 */
	private void showDialog(String message, final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				OftenAddressActitity.this);
		builder.setMessage(message);
		// Confirm sends the delete for the captured id; cancel's empty handler just lets the
		// dialog close.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAddress(id);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * 删除地址
	 * 
	 * @param id
	 */
	private void deleteAddress(String id) {
		startLoadingDialog();
		RequestService.getInstance().deleteReside(OftenAddressActitity.this,
				id, BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							showToast("刪除成功");
							// On success the add panel is hidden and the list is reloaded, not
							// edited in place.
							mSaveLayout.setVisibility(View.GONE);
							requestData();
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

	private void addAddress(String cityid) {
		startLoadingDialog();
		RequestService.getInstance().addOftenAddress(OftenAddressActitity.this,
				cityid, BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							Log.e("服务器返回：", resultData.toString());
							showToast("添加成功");
							// Resets the label and clears mCity, so a second save tap shows the
							// prompt instead of adding the same city again.
							mAddressText.setText("选择地址");
							mCity = null;
							requestData();
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_save:
			// Guards against saving before an area is picked in the popup.
			if (mCity == null) {
				showToast("请选择地址");
			} else {
				addAddress(mCity.getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the popup, if one was ever created, so its window does not outlive the
		// activity.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		super.onDestroy();
	}
}
