/*
 * Collects a business-opportunity form and posts it to the server. The form has a product category
 * returned by ProductTypeActivity, an optional variety picked from a grid that is loaded for that
 * category, an area chosen in a cascading drop-down, and typed unit, detail-address, contact and
 * market fields. Each new category clears the previous variety and starts a request whose list
 * refills the grid adapter. The next button checks the required fields in a fixed order and stops
 * at the first problem with a toast. It then builds a BusinessPublish, sends it and closes the
 * screen only when the server answers ok.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MarketSelectedAdapter;
import com.pridavel.app.adapter.VarietyGridviewAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.City;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.EcVarietyEntity;
import com.pridavel.app.entity.Market;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.entity.Province;
import com.pridavel.app.entity.post.BusinessPublish;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.SelectProvinceActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ReleaseOpportunityActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView mTopbarView;
	private EditText mMarketNameText;
	private TextView mProductNameEdit;
	private EditText mUnitNameEdit;
	private View mRecivAddressLayout;

	private TextView mRecivAddressText;
	private EditText mDetailAddressText;
	private EditText mContactPhoneEdit;
	private EditText mContactNameEdit;
	private Button mNextButton;
	private CascadingMenuPopWindow cascadingMenuPopWindow;

	/**
	 * Set either by the drop-down listener or by a SELECT_ADDRESS_POI result; release refuses to
	 * submit while it is null and takes the city id and coordinates from it.
	 */
	private PoiEntity startPoi;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so each must
	 * stay distinct within this activity.
	 */
	private final static int SELECT_MARKET_CITY = 1;
	private final static int SELECT_MARKET = 2;
	private final static int SELECT_PRODUCT_TYPE = 3;
	private final static int SELECT_ADDRESS_POI = 4;
	/**
	 * Filled together from a SELECT_MARKET_CITY result; selectMarket dereferences both, so it must
	 * only run after that result arrives.
	 */
	private City marketCity;
	private Province marketProvince;
	private ArrayList<Market> mMarketList = new ArrayList<Market>();
	private MarketSelectedAdapter<Market> mMarketAdapter;

	private ArrayList<EcCategoryThird> mSelectVarietyList = new ArrayList<EcCategoryThird>();

	private View mProductNameLayout;

	/**
	 * Category returned by the product type screen; release requires it and sends its bigpid and
	 * id.
	 */
	private EcCategorySecond ecCategorySecond;
	private MeasureGridView mPinzhongGv;

	private VarietyGridviewAdapter<EcCategoryThird> mVarietyAdapter;
	/**
	 * Optional variety; set by grid taps and cleared whenever a new category arrives, so a variety
	 * from an earlier category is not submitted.
	 */
	protected EcCategoryThird selectVariety;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_opportunity);
		initView();
		setUpView();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mMarketNameText = (EditText) findViewById(R.id.edittext_market_name);
		mProductNameLayout = findViewById(R.id.layout_product_name);
		mProductNameEdit = (TextView) findViewById(R.id.edittext_product_name);
		mUnitNameEdit = (EditText) findViewById(R.id.edittext_unit_name);
		mRecivAddressLayout = findViewById(R.id.layout_recev_address);
		mRecivAddressText = (TextView) findViewById(R.id.textview_recev_address);
		mDetailAddressText = (EditText) findViewById(R.id.textview_recev_address_detail);
		mContactPhoneEdit = (EditText) findViewById(R.id.edittext_phone);
		mContactNameEdit = (EditText) findViewById(R.id.edittext_contact_name);
		mNextButton = (Button) findViewById(R.id.button_next);
		mPinzhongGv = (MeasureGridView) findViewById(R.id.gv_pinzhong);
	}

	private void setUpView() {
		mTopbarView.setCenterText("发布商机");
		mTopbarView.setLeftView(true, true);
		mRecivAddressLayout.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mPinzhongGv.setOnItemClickListener(mVarietyItemListener);
		mProductNameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectProduct();
			}
		});
	}

	/**
	 * Passes the "action" extra as true; the chosen category comes back under the
	 * "ecCategorySecond" key with SELECT_PRODUCT_TYPE.
	 */
	private void selectProduct() {
		Intent intent = new Intent(this, ProductTypeActivity.class);
		intent.putExtra("action", true);
		startActivityForResult(intent, SELECT_PRODUCT_TYPE);
	}

	/**
	 * Asks for confirmation first; on confirm, List.remove(Object) drops the first element equal
	 * to market and the adapter is handed the same list again to redraw.
	 */
	protected void deleteMarket(final Market market) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定刪除  " + market.getName() + "  ?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mMarketList.remove(market);
				mMarketAdapter.setData(mMarketList);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is closed before any click is handled, so it is already down when the
		// drop-down opens or a validation toast appears.
		DeviceHelper.hideIME(mTopbarView);
		switch (v.getId()) {

		case R.id.button_next:
			release();
			break;
		case R.id.layout_recev_address:
			selectAddressPoi();
			break;
		}

	}

	/**
	 * Works as a toggle: the first tap lazily creates the pop window with its listener and shows
	 * it 5,5 pixels off the address text; later taps reuse that window, dismissing it if showing
	 * and reshowing it otherwise.
	 */
	private void selectAddressPoi() {

		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(this, false);
			cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(mRecivAddressText, 5, 5);
		}
		// 已经打开
		else if (cascadingMenuPopWindow != null && cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(mRecivAddressText, 5, 5);
		}

	}

	/**
	 * Receives the drop-down choice, shows its full name and stores it as startPoi, which unlocks
	 * the area check in release.
	 */
	class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(Area city, String fullname) {
			mRecivAddressText.setText(fullname);
			startPoi = PoiEntityUtils.convert(city, fullname);
		}
	};

	/**
	 * Checks run in the order category, area, detail address, contact name, phone presence, then
	 * phone format; unit and market names are optional and may be sent as empty strings.
	 */
	private void release() {
		BusinessPublish businessPublish = new BusinessPublish();
		String productName = mProductNameEdit.getText().toString().trim();
		String unitName = mUnitNameEdit.getText().toString().trim();
		String phone = mContactPhoneEdit.getText().toString().trim();

		String contactName = mContactNameEdit.getText().toString().trim();

		String address = mDetailAddressText.getText().toString().trim();
		String supplymarket = mMarketNameText.getText().toString().trim();

		if (ecCategorySecond == null) {
			showToast("请选择产品分类");
			return;
		}
		if (startPoi == null) {
			showToast("请选择单位地址");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			showToast("请输入详细地址");
			return;
		}
		if (TextUtils.isEmpty(contactName)) {
			showToast("请输入联系人姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入联系人电话");
			return;
		} else {
			if (!StringHelper.isPhoneNumber(phone)) {
				showToast("请输入合格的联系人电话");
				return;
			}
		}

		String cityid = startPoi.getId();
		// String concatenation turns the coordinates into text whatever numeric type the getters
		// return.
		String lng = "" + startPoi.getLng();
		String lat = "" + startPoi.getLat();

		businessPublish.setBigpid(ecCategorySecond.getBigpid());
		businessPublish.setPid(ecCategorySecond.getId());
		// When no variety was tapped, catid is left unset on the request.
		if (selectVariety != null) {
			businessPublish.setCatid(selectVariety.getId());
		}
		businessPublish.setCityid(cityid);
		businessPublish.setLng(lng);
		businessPublish.setLat(lat);
		businessPublish.setRealname(contactName);
		businessPublish.setMobile(phone);
		businessPublish.setUnit(unitName);
		// The area's full name and the detail address are joined with no separator, e.g. "AreaX"
		// plus "No. 5" gives "AreaXNo. 5".
		businessPublish.setAddress(mRecivAddressText.getText().toString() + address);
		businessPublish.setSupplymarket(supplymarket);

		// Both callbacks dismiss this dialog, so it closes on success, server error and network
		// failure alike.
		startLoadingDialog();

		RequestService.getInstance().businessPublish(this, businessPublish, BaseEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						// Only an ok response closes the screen; otherwise the server message is
						// shown and the form stays filled for another try.
						if (resultData.isOk()) {
							showToast("发布成功");
							finish();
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

	private void selectMarketCity() {
		Intent intent = new Intent(this, SelectProvinceActivity.class);
		startActivityForResult(intent, SELECT_MARKET_CITY);
	}

	/**
	 * Reads province id and city code from the fields set by the preceding SELECT_MARKET_CITY
	 * result.
	 */
	private void selectMarket() {
		Intent intent = new Intent(this, SelectMarketActivity.class);
		intent.putExtra("proid", marketProvince.getProid());
		intent.putExtra("citycode", marketCity.getCitycode());
		startActivityForResult(intent, SELECT_MARKET);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; for RESULT_OK the code expects data and the
		// named extra to be present.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case SELECT_MARKET_CITY:
				marketProvince = (Province) data.getSerializableExtra("province");
				marketCity = (City) data.getSerializableExtra("city");
				// Choosing a city immediately opens the market picker; the SELECT_MARKET result
				// itself has no case here and falls through the switch.
				selectMarket();
				break;
			case SELECT_PRODUCT_TYPE:
				ecCategorySecond = (EcCategorySecond) data.getSerializableExtra("ecCategorySecond");
				mProductNameEdit.setText(ecCategorySecond.getName());
				// The old variety is cleared before the new list loads so a stale choice cannot be
				// sent with the new category.
				selectVariety = null;
				getVariety(ecCategorySecond);
				break;
			case SELECT_ADDRESS_POI:
				startPoi = (PoiEntity) data.getSerializableExtra("poi");
				mRecivAddressText.setText(startPoi.getTitle());
				break;
			}

		}
	}

	/**
	 * Requests the varieties for the category by its bigpid and id; on success the result is cast
	 * to EcVarietyEntity, the class passed in, and its list goes to setVarietyAdapter.
	 */
	private void getVariety(EcCategorySecond item) {
		startLoadingDialog();
		RequestService.getInstance().getEcCategoryVariety(this, item.getBigpid(), item.getId(),
				EcVarietyEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							setVarietyAdapter(((EcVarietyEntity) resultData).getData().getList());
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

	private AdapterView.OnItemClickListener mVarietyItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped item is read from the grid's adapter and its position is highlighted
			// through the adapter's single selection.
			selectVariety = (EcCategoryThird) parent.getItemAtPosition(position);
			mVarietyAdapter.setSelectPosition(position);
		}
	};

	/**
	 * The adapter is built once, in single-selection mode, on the first load; later category
	 * changes only replace its data.
	 */
	protected void setVarietyAdapter(List<EcCategoryThird> list) {
		if (mVarietyAdapter == null) {
			mVarietyAdapter = new VarietyGridviewAdapter<EcCategoryThird>(this, list, false);
			mVarietyAdapter.setSingleSeletion(true);
			mPinzhongGv.setAdapter(mVarietyAdapter);
		} else {
			mVarietyAdapter.setData(list);
		}
	}

	@Override
	protected void onDestroy() {
		// The pop window is dismissed before super.onDestroy so it does not stay attached to a
		// destroyed activity.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		super.onDestroy();
	}
}
