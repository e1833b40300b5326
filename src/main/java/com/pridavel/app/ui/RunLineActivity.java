/*
 * Shows, adds and deletes the user's frequently run routes, each a start and end city pair.
 * onCreate binds the views, wires the listeners, loads the routes through requestData and sets
 * RESULT_OK. The top bar's right button toggles an add panel. In that panel each city label opens
 * a cascading pop-up that records the picked city, and the save button sends both city ids. A
 * swipe on a row offers delete, which asks for confirmation first. Every successful save or delete
 * calls requestData again, and setAdapter refills the list from the fresh response.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.RunlineAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Lineinfo;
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

public class RunLineActivity extends BaseActivity {
	private TopbarView mTopbarView;
	private SwipeMenuListView mAddressListview;
	private RunlineAdapter<Lineinfo> mAdapter;
	/**
	 * Routes from the latest response. The same list goes to the adapter, so a swipe position
	 * indexes straight into it.
	 */
	private List<Lineinfo> lineinfo;
	private View mSaveLayout;
	private Button mSaveButton;

	private TextView mStartCityText;
	private TextView mEndCityText;

	/**
	 * These codes only choose which pop-up showCityDialog opens. No activity result is read with
	 * them.
	 */
	private static final int REQUEST_CODE_START = 100;
	private static final int REQUEST_CODE_END = 101;
	/**
	 * Both stay null until the user picks a city, and the save button refuses to send until both
	 * are set.
	 */
	private Cityinfo mStartCity;
	private Cityinfo mEndCity;
	/**
	 * Ids of the last pair saved successfully, which saveRunline uses to skip a repeat. deleteLine
	 * clears them so a route that was just removed can be added again.
	 */
	private String lastStartCityCode;
	private String lastEndCityCode;
	/**
	 * Pop-ups are built on first tap and then reused; this one is for the end city and the next
	 * for the start city.
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindow;
	private CascadingMenuPopWindow cascadingMenuPopWindowStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_line);
		initView();
		setUpView();
		requestData();
		// This is set once at creation and never changed, so the caller gets RESULT_OK however the
		// screen is left, even if nothing was edited.
		setResult(RESULT_OK);
	}

	/**
	 * Runs after creation and after every successful save or delete. An isOk response is passed to
	 * setAdapter, a rejected one shows the server message, and a transport failure shows the
	 * network hint.
	 */
	private void requestData() {
		startLoadingDialog();
		RequestService.getInstance().getUserInfo(this, UserInfoEntity.class, new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					UserInfoEntity entity = (UserInfoEntity) resultData;
					setAdapter(entity);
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

	/**
	 * The first call creates the adapter and attaches it. Later calls hand the new list to the
	 * existing adapter, so the list view keeps a single adapter.
	 */
	protected void setAdapter(UserInfoEntity entity) {
		lineinfo = entity.getData().getLineinfo();
		if (mAdapter == null) {
			mAdapter = new RunlineAdapter<Lineinfo>(RunLineActivity.this, lineinfo, false);
			mAddressListview.setAdapter(mAdapter);
		} else {
			mAdapter.setData(lineinfo);
		}
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mAddressListview = (SwipeMenuListView) findViewById(R.id.listview_address_list);
		mSaveLayout = findViewById(R.id.layout_save);
		mSaveButton = (Button) findViewById(R.id.button_save);

		mStartCityText = (TextView) findViewById(R.id.textview_start_city);
		mEndCityText = (TextView) findViewById(R.id.textview_end_city);
	}

	private void setUpView() {
		mTopbarView.setCenterText("常跑路线");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("添加");
		mTopbarView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel starts hidden further down, so the first tap shows it and the next
				// hides it.
				mSaveLayout.setVisibility(mSaveLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});

		// swipe-to-delete menu item for each line
		final SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF6368")));
				deleteItem.setWidth(StringHelper.dip2px(RunLineActivity.this, 50.0));
				deleteItem.setIcon(R.drawable.icon_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		mAddressListview.setMenuCreator(creator);

		mAddressListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row's id is passed on to the confirmation dialog, and nothing is deleted
				// until the positive button is pressed.
				Lineinfo line = lineinfo.get(position);
				showDialog("确定删除此条路线吗？", line.getId());
				return false;
			}

		});
		mSaveLayout.setVisibility(View.GONE);
		mStartCityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCityDialog(REQUEST_CODE_START);
			}
		});
		mEndCityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCityDialog(REQUEST_CODE_END);
			}
		});
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mStartCity == null) {
					showToast("--");
				} else if (mEndCity == null) {
					showToast("---");
				} else {
					saveRunline(mStartCity.getId(), mEndCity.getId());
				}
			}
		});

	}

	/**
	 * Only the positive button calls deleteLine; the negative button just closes the dialog.
	 */
	private void showDialog(String message, final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteLine(id);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * On success the add panel is hidden, the remembered pair is cleared and the list is fetched
	 * again. On failure the list stays as it was.
	 */
	private void deleteLine(String id) {
		RequestService.getInstance().deleteLine(this, id, BaseEntity.class, new HttpRequest.RequestListener() {

			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				dismissLoadingDialog();
				if (resultData.isOk()) {
					showToast("刪除成功");
					mSaveLayout.setVisibility(View.GONE);
					lastStartCityCode = null;
					lastEndCityCode = null;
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

	/**
	 * Both ids must be non-null, since equals is called on them. For example, after A to B saves,
	 * tapping save again with A to B is stopped locally. A to C followed by A to B again does
	 * send, because only the most recent pair is kept.
	 */
	protected void saveRunline(String fromcityid, String tocityid) {
		startLoadingDialog();
		// A pair equal to the last pair saved is rejected here without a request. The pair is
		// recorded once its save succeeds.
		if (fromcityid.equals(lastStartCityCode) && tocityid.equals(lastEndCityCode)) {
			showToast("该条常跑线路已设置，无须重复设置。");
			dismissLoadingDialog();
		} else {
			RequestService.getInstance().saveLine(this, fromcityid, tocityid, BaseEntity.class,
					new HttpRequest.RequestListener() {
						@Override
						public void onSuccess(int requestCode, BaseEntity resultData) {
							dismissLoadingDialog();
							if (resultData.isOk()) {
								// The pair is remembered only after the server accepts it, so a
								// failed save can be retried with the same cities.
								lastStartCityCode = fromcityid;
								lastEndCityCode = tocityid;
								showToast("添加成功");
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
	}

	/**
	 * Any code other than the two constants does nothing.
	 */
	private void showCityDialog(int REQUEST_CODE) {
		switch (REQUEST_CODE) {
		case REQUEST_CODE_START:
			StartDialog();
			break;
		case REQUEST_CODE_END:
			EndDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * The first tap builds the pop-up, registers the listener and shows it below the start label,
	 * offset 5 on each axis. Later taps toggle it: they dismiss it if it is showing and show it
	 * again otherwise.
	 */
	private void StartDialog() {
		if (cascadingMenuPopWindowStart == null) {
			cascadingMenuPopWindowStart = new CascadingMenuPopWindow(this, false);
			cascadingMenuPopWindowStart.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
				@Override
				public void getValue(Area city, String fullname) {
					// The picked city is kept for the save request and its full name shown.
					mStartCity = new Cityinfo();
					// Only the id is copied into the new Cityinfo, because saveRunline reads
					// nothing else from it.
					mStartCity.setId(city.getId());
					mStartCityText.setText(fullname);
				}
			});
			cascadingMenuPopWindowStart.showAsDropDown(mStartCityText, 5, 5);
		} else if (cascadingMenuPopWindowStart != null && cascadingMenuPopWindowStart.isShowing()) {
			cascadingMenuPopWindowStart.dismiss();
		} else {
			cascadingMenuPopWindowStart.showAsDropDown(mStartCityText, 5, 5);
		}
	}

	/**
	 * Works like StartDialog, but fills mEndCity and the end label.
	 */
	private void EndDialog() {
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(this, false);
			cascadingMenuPopWindow.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
				@Override
				public void getValue(Area city, String fullname) {
					mEndCity = new Cityinfo();
					mEndCity.setId(city.getId());
					mEndCityText.setText(fullname);
				}
			});
			cascadingMenuPopWindow.showAsDropDown(mEndCityText, 5, 5);
		} else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(mEndCityText, 5, 5);
		}

	}

	@Override
	protected void onDestroy() {
		// Both pop-ups are dismissed before the activity is destroyed, so neither stays attached
		// to the closing window.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		if (cascadingMenuPopWindowStart != null) {
			cascadingMenuPopWindowStart.dismiss();
		}
		super.onDestroy();
	}
}
