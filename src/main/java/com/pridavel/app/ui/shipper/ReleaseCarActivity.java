/*
 * Lets a shipper edit and publish a vehicle listing: the vehicle's ids, weight, volume, trip type
 * and the routes it often runs. On creation the user's profile is fetched, which fills the route
 * list and the vehicle ids; until that succeeds, no routes can be added. Routes are added locally
 * by picking a start and end city in two cascading popups and pressing save, and removed by
 * swiping an item and confirming. Nothing is sent until the top bar's right button calls commit,
 * which uploads the whole current state in one request.
 */
package com.pridavel.app.ui.shipper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.RunlineAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Lineinfo;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.entity.post.CarInfo;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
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
 * 发布车源页面
 */
public class ReleaseCarActivity extends BaseActivity implements View.OnClickListener
{
	private SwipeMenuListView mAddressListview;
	private RunlineAdapter<Lineinfo> mAdapter;
	private ImageView iv_ad;
	private Button mSaveButton;
	private View mSaveLayout;
	private TextView mStartCityText;
	private TextView mEndCityText;
	/**
	 * Only used as keys for showCityDialog to choose which popup to open; no activity result uses
	 * them.
	 */
	private static final int REQUEST_CODE_START = 100;
	private static final int REQUEST_CODE_END = 101;
	/**
	 * Null until a city is picked in the matching popup; the save button refuses to add a route
	 * while either one is null.
	 */
	private Cityinfo mStartCity;
	private Cityinfo mEndCity;
	private CascadingMenuPopWindow cascadingMenuPopWindow;
	private CascadingMenuPopWindow cascadingMenuPopWindowStart;
	private TopbarView mTopbarView;
	/**
	 * Codes of the most recently added route, used by saveRunline to reject an immediate repeat.
	 */
	private String lastEndCityCode;
	private String lastStartCityCode;
	/**
	 * Route list shared by the adapter, saveRunline, the delete dialog and commit; it stays null
	 * until the profile request succeeds.
	 */
	private List<Lineinfo> lineinfo;
	private EditText textview_weight;
	private EditText textview_tiji;
	private View layout_type;
	private TextView textview_type;
	private AlertDialog carTypeDialog;
	private String id = "";
	private String carcid = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_car);
		// Views must be looked up before setUpView attaches listeners to them.
		initView();
		setUpView();
		requestData();
	}

	private void initView()
	{
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		iv_ad = (ImageView) findViewById(R.id.iv_add);
		mSaveLayout = findViewById(R.id.layout_save);
		mSaveButton = (Button) findViewById(R.id.button_save);
		mStartCityText = (TextView) findViewById(R.id.textview_start_city);
		mEndCityText = (TextView) findViewById(R.id.textview_end_city);
		mAddressListview = (SwipeMenuListView) findViewById(R.id.listview_address_list);
		textview_weight = (EditText) findViewById(R.id.textview_weight);
		textview_tiji = (EditText) findViewById(R.id.textview_tiji);
		layout_type = findViewById(R.id.layout_type);
		textview_type = (TextView) findViewById(R.id.textview_type);
	}

	private void setUpView()
	{
		mTopbarView.setCenterText("发布车源");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("发布");
		mTopbarView.setRightClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				commit();
			}
		});
		iv_ad.setOnClickListener(this);
		mSaveButton.setOnClickListener(this);
		mStartCityText.setOnClickListener(this);
		mEndCityText.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		// 构造SwipeMenu对象
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{

			@Override
			public void create(SwipeMenu menu)
			{
				// 创建一条删除菜单
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// 设置菜单颜色
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FF6368")));
				// 设置菜单宽度
				deleteItem.setWidth(StringHelper.dip2px(ReleaseCarActivity.this, 50));
				// 为菜单设置图标
				deleteItem.setIcon(R.drawable.icon_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		mAddressListview.setMenuCreator(creator);
		mAddressListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{

			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index)
			{
				showDialog("确定删除此条路线吗？", position);
				return false;
			}
		});
		mSaveLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the loading dialog and fetches the user profile; on success it takes the route list
	 * and the two vehicle ids from it and binds the list, otherwise it shows the server message or
	 * a network toast.
	 */
	private void requestData()
	{
		startLoadingDialog();
		RequestService.getInstance().getUserInfo(this, UserInfoEntity.class, new HttpRequest.RequestListener()
		{
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData)
			{
				dismissLoadingDialog();
				if (resultData.isOk())
				{
					UserInfoEntity entity = (UserInfoEntity) resultData;
					lineinfo = entity.getData().getLineinfo();
					id = entity.getData().getCarinfo().getId();
					carcid = entity.getData().getCarinfo().getCarcid();
					setAdapter();
				} else
					showToast(resultData.getMsg());
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg)
			{
				dismissLoadingDialog();
				showToast(R.string.please_check_network);
			}
		});
	}

	/**
	 * 添加常跑线路
	 */
	protected void saveRunline(String fromcityid, String tocityid)
	{
		// Shows the network toast while the profile hasn't loaded, because there is no list to add
		// to yet.
		if (lineinfo == null)
		{
			showToast(R.string.please_check_network);
			return;
		}
		// Only the last added pair is compared. For example, adding A→B and then A→B again is
		// refused, but A→B, C→D, A→B adds A→B a second time. The last pair is not cleared when a
		// route is deleted.
		if (fromcityid.equals(lastStartCityCode) && tocityid.equals(lastEndCityCode))
		{
			showToast("该条常跑线路已设置，无须重复设置。");
		} else
		{
			lastStartCityCode = fromcityid;
			lastEndCityCode = tocityid;
			Lineinfo line = new Lineinfo();
			line.setFromcityid(fromcityid);
			// City names come from the text views at save time; the popups store only the ids.
			line.setFromcityname(mStartCityText.getText().toString());
			line.setTocityid(tocityid);
			line.setTocityname(mEndCityText.getText().toString());
			lineinfo.add(line);
			setAdapter();
		}

	}

	/**
	 * Builds the update from the ids loaded by requestData, the current route list and the form
	 * fields. Weight and volume are sent as trimmed text with no checks.
	 */
	private void commit()
	{
		CarInfo carInfo = new CarInfo();
		carInfo.setId(id);
		carInfo.setCarcid(carcid);
		// Routes are set on the request once loaded; after deleting every route an empty list is
		// sent, which clears them.
		if (lineinfo != null)
		{
			carInfo.setOften_route(lineinfo);
		}
		String carWeight = textview_weight.getText().toString().trim();
		carInfo.setCarweight(carWeight);
		String carcubage = textview_tiji.getText().toString().trim();
		carInfo.setCarcubage(carcubage);
		String carType = textview_type.getText().toString().trim();
		// The trip type is taken from the label shown by selectCarType: "2" for the return-trip
		// label and "1" for anything else, including a label that was never set.
		if ("回程车".equals(carType))
		{
			carInfo.setTriptype("2");
		} else
		{
			carInfo.setTriptype("1");
		}
		RequestService.getInstance().updateCar(this, carInfo, BaseEntity.class, new HttpRequest.RequestListener()
		{
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData)
			{
				dismissLoadingDialog();
				if (resultData.isOk())
				{
					showToast("车源发布成功");
				} else
					showToast(resultData.getMsg());
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg)
			{
				dismissLoadingDialog();
				showToast(R.string.please_check_network);
			}
		});
	}

	/**
	 * Creates and attaches the adapter on the first call and only pushes the current list on later
	 * calls, so the list view keeps the same adapter.
	 */
	protected void setAdapter()
	{
		if (mAdapter == null)
		{
			mAdapter = new RunlineAdapter<Lineinfo>(this, lineinfo, false);
			mAddressListview.setAdapter(mAdapter);
		} else
		{
			mAdapter.setData(lineinfo);
		}
	}

	/**
	 * Maps a request code to its popup; any other value does nothing.
	 */
	private void showCityDialog(final int REQUEST_CODE)
	{
		switch (REQUEST_CODE)
		{
			case REQUEST_CODE_START :
				StartDialog();
				break;
			case REQUEST_CODE_END :
				EndDialog();
				break;

			default :
				break;
		}
	}

	/**
	 * Creates the start-city popup on the first call and shows it. After that, each call hides it
	 * if it is showing and shows it again otherwise, so tapping the field toggles it.
	 */
	private void StartDialog()
	{
		if (cascadingMenuPopWindowStart == null)
		{
			cascadingMenuPopWindowStart = new CascadingMenuPopWindow(ReleaseCarActivity.this, false);
			cascadingMenuPopWindowStart.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener()
			{
				@Override
				public void getValue(Area city, String fullname)
				{
					// The chosen city is kept for the route and its full name shown.
					mStartCity = new Cityinfo();
					mStartCity.setCityId(city.getId());
					mStartCityText.setText(fullname);
				}
			});
			// Drops down under the start field with a 5-pixel offset on each axis.
			cascadingMenuPopWindowStart.showAsDropDown(mStartCityText, 5, 5);
		} else if (cascadingMenuPopWindowStart != null && cascadingMenuPopWindowStart.isShowing())
		{
			cascadingMenuPopWindowStart.dismiss();
		} else
		{
			cascadingMenuPopWindowStart.showAsDropDown(mStartCityText, 5, 5);
		}
	}

	/**
	 * Same toggle as StartDialog, for the destination field and its own popup instance.
	 */
	private void EndDialog()
	{
		if (cascadingMenuPopWindow == null)
		{
			cascadingMenuPopWindow = new CascadingMenuPopWindow(ReleaseCarActivity.this, false);
			cascadingMenuPopWindow.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener()
			{
				@Override
				public void getValue(Area city, String fullname)
				{
					// Only the id is stored; saveRunline reads the full name back from
					// mEndCityText.
					mEndCity = new Cityinfo();
					mEndCity.setCityId(city.getId());
					mEndCityText.setText(fullname);
				}
			});
			cascadingMenuPopWindow.showAsDropDown(mEndCityText, 5, 5);
		} else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing())
		{
			cascadingMenuPopWindow.dismiss();
		} else
		{
			cascadingMenuPopWindow.showAsDropDown(mEndCityText, 5, 5);
		}
	}

	/**
	 * 弹出Dialog
	 * 
	 * @param message
	 * @param position
	 */
	private void showDialog(String message, final int position)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The position indexes the same list the adapter shows, so removing it here and
				// calling setAdapter keeps the list and the view in step.
				lineinfo.remove(position);
				// Also hides the add-route panel after a deletion.
				mSaveLayout.setVisibility(View.GONE);
				setAdapter();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.create().show();
	}

	/**
	 * The item picker is built once and reused; a call while it is already showing returns at
	 * once.
	 */
	private void selectCarType()
	{
		if (carTypeDialog != null && carTypeDialog.isShowing())
		{
			return;
		}
		if (carTypeDialog == null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseCarActivity.this);
			// Index 0 sets the direct-vehicle label and index 1 the return-trip label, which
			// commit maps to trip types "1" and "2".
			builder.setItems(new String[]{"直发车", "回程车"}, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					switch (which)
					{
						case 0 :
							textview_type.setText("直发车");
							break;
						case 1 :
							textview_type.setText("回程车");
							break;

						default :
							break;
					}
				}
			});
			carTypeDialog = builder.create();
			carTypeDialog.setTitle("车源类型");
		}
		carTypeDialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_type :
				selectCarType();
				break;
			case R.id.button_save :

				// Both cities must have been picked in their popups before a route can be added;
				// otherwise a short toast is shown.
				if (mStartCity == null)
				{
					showToast("--");
				} else if (mEndCity == null)
				{
					showToast("---");
				} else
					saveRunline(mStartCity.getCityId(), mEndCity.getCityId());
				break;
			case R.id.textview_start_city :
				showCityDialog(REQUEST_CODE_START);
				break;
			case R.id.textview_end_city :
				showCityDialog(REQUEST_CODE_END);
				break;
			case R.id.iv_add :
				// The add button toggles the panel that holds the city fields and the save button,
				// which starts hidden.
				mSaveLayout.setVisibility(mSaveLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;

			default :
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Both popups are dismissed before super.onDestroy so that neither stays attached to the
		// window after the activity is gone.
		if (this.cascadingMenuPopWindow != null)
		{
			this.cascadingMenuPopWindow.dismiss();
		}
		if (cascadingMenuPopWindowStart != null)
		{
			cascadingMenuPopWindowStart.dismiss();
		}
		super.onDestroy();
	}
}
