/*
 * Collects a purchase order for one supply item, submits it, and then opens the payment screen.
 * The product id, name, price and unit arrive as intent extras, and a text watcher on the count
 * field keeps totalPrice and the total label up to date. The delivery region comes either from the
 * cascading area menu or from a result intent, and both are stored in startPoi. placeOrder checks
 * the fields in turn and stops at the first missing one with a toast. Otherwise it builds a
 * SupplyOrderAdd, sends it, and on success passes the new order id and the last computed
 * totalPrice to PayEcActivity.
 */
package com.pridavel.app.ui.ec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PlaceSupplyOrderEntity;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.entity.post.SupplyOrderAdd;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.text.DecimalFormat;

/*
 * 我要买货(发布订单)
 */
public class BuysGoodsTargetActivity extends BaseActivity implements
		View.OnClickListener {

	private TopbarView mTopbarView;
	private View mRecivAddressLayout;
	private TextView mRecivAddressText;

	private TextView mDetailAddressText;
	private EditText mContactNameEdit;
	private EditText mContactPhoneEdit;
	private Button mNextButton;
	private EditText mBuyCountEdit;
	private EditText mBuyPriceEdit;
	private TextView mBuyUnitText;
	private EditText mBuyYaoqiuEdit;
	private TextView mTotalText;
	private TextView mPriceUnitText;
	private String supplyid;
	private String productName;
	private String price;
	private String unit;
	private EditText mProductEdit;

	/**
	 * 地区联动菜单
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindow;
	private PoiEntity startPoi;
	private double totalPrice = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TopbarView(this));
		// The real layout and all view setup run 200 ms later on the main thread; until then only
		// a bare TopbarView is shown, every view field is null and no click listener is set.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setContentView(R.layout.activity_buy_goods_target);

				initData();
				initView();
				setUpView();
			}
		}, 200);
	}

	protected void initData() {
		Intent intent = getIntent();
		// Absent extras come back as null; price is parsed only when the count changes, and a null
		// price makes the total fall back to 0.
		supplyid = intent.getStringExtra("id");
		productName = intent.getStringExtra("productName");
		price = intent.getStringExtra("price");
		unit = intent.getStringExtra("unit");

	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mProductEdit = (EditText) findViewById(R.id.edittext_product);
		mBuyCountEdit = (EditText) findViewById(R.id.edittext_buy_count);
		mBuyUnitText = (TextView) findViewById(R.id.textview_buy_unit);

		mRecivAddressLayout = findViewById(R.id.layout_recev_address);
		mRecivAddressText = (TextView) findViewById(R.id.textview_recev_address);
		mDetailAddressText = (TextView) findViewById(R.id.textview_recev_address_detail);
		mContactNameEdit = (EditText) findViewById(R.id.textview_contact_name);
		mContactPhoneEdit = (EditText) findViewById(R.id.textview_contact_phone);

		mBuyYaoqiuEdit = (EditText) findViewById(R.id.edittext_buy_yaoqiu);
		mBuyPriceEdit = (EditText) findViewById(R.id.edittext_buy_price);
		mPriceUnitText = (TextView) findViewById(R.id.textview_price_unit);
		mTotalText = (TextView) findViewById(R.id.textview_total);
		mNextButton = (Button) findViewById(R.id.button_next);

	}

	private void setUpView() {
		mTopbarView.setCenterText("我要买货");
		mTopbarView.setLeftView(true, true);

		mProductEdit.setText(productName);
		mBuyPriceEdit.setText(price);
		mBuyUnitText.setText(unit);
		// The price unit label joins the yuan sign with the unit extra, so unit "kg" gives "元/kg".
		mPriceUnitText.setText("元/" + unit);

		mRecivAddressLayout.setOnClickListener(this);
		mNextButton.setOnClickListener(this);

		mBuyCountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String num = mBuyCountEdit.getText().toString().trim();
				if (TextUtils.isEmpty(num)) {
					totalPrice = 0;
					mTotalText.setText("总价：￥0");
				} else {
					// The count is read as an integer and the "price" extra as a decimal. For
					// example, 3 × "12.5" = 37.5 is shown as "37.50". The pattern ",##0.00" groups
					// thousands (1234.5 becomes "1,234.50") and prints 0.5 as "0.50".
					try {
						int numInt = Integer.parseInt(num);
						totalPrice = numInt * Double.parseDouble(price);
						mTotalText.setText("总价：￥"
								+ new DecimalFormat(",##0.00")
										.format(totalPrice));
					} catch (RuntimeException e) {
						// Catches a NumberFormatException from either parse (a count beyond int
						// range or a non-numeric price) and a NullPointerException from a null
						// price extra, and resets the total to 0.
						totalPrice = 0;
						mTotalText.setText("总价：￥0");
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every handled click before the action runs, with the top bar
		// as the view used for hiding it.
		DeviceHelper.hideIME(mTopbarView);
		switch (v.getId()) {
		case R.id.button_next:
			placeOrder();
			break;
		case R.id.layout_recev_address:
			selectAddressPoi();
			break;

		default:
			break;
		}
	}

	/**
	 * 选择地址
	 */
	private void selectAddressPoi() {
		// The menu is created on the first tap and shown under the address text at a 5,5 offset;
		// later taps toggle it between shown and dismissed.
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(this, false);
			cascadingMenuPopWindow
					.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(mRecivAddressText, 5, 5);
		} else if (cascadingMenuPopWindow != null
				&& cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(mRecivAddressText, 5, 5);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Any OK result is taken as a picked place under the "poi" extra, replacing whatever
			// the area menu set; only its title is shown.
			startPoi = (PoiEntity) data.getSerializableExtra("poi");
			mRecivAddressText.setText(startPoi.getTitle());

		}

	}

	/**
	 * 实体转换
	 */
	class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(Area area, String showArea) {
			// The menu's display string is shown, and is also converted together with the area
			// into the PoiEntity that supplies the city id and coordinates.
			mRecivAddressText.setText(showArea);
			startPoi = PoiEntityUtils.convert(area, showArea);
		}

	}

	private void placeOrder() {
		SupplyOrderAdd supplyOrder = new SupplyOrderAdd();
		// Checks run in this order: count, region, detail address, name, phone present, phone
		// format; the first failure shows its toast and returns without sending anything.
		String num = mBuyCountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(num)) {
			showToast("请输入购买数量");
			return;
		}
		if (startPoi == null) {
			showToast("请选择收货地址");
			return;
		}
		String address = mDetailAddressText.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			showToast("请输入详细地址");
			return;
		}
		String realname = mContactNameEdit.getText().toString().trim();
		String mobile = mContactPhoneEdit.getText().toString().trim();

		if (TextUtils.isEmpty(realname)) {
			showToast("请输入联系人姓名");
			return;
		} else if (TextUtils.isEmpty(mobile)) {
			showToast("请输入联系人电话");
			return;
		} else if (!StringHelper.isPhoneNumber(mobile)) {
			showToast("请输入合格的联系人电话");
			return;
		}
		String receivecitycode = startPoi.getId();
		// Coordinates are sent as their string forms, made by plain concatenation with an empty
		// string.
		String receivelng = startPoi.getLng() + "";
		String receivelat = startPoi.getLat() + "";

		supplyOrder.setSupplyid(supplyid);
		supplyOrder.setNum(num);
		supplyOrder.setReceivecontact(realname);
		supplyOrder.setRecemobile(mobile);
		// The stored address is the region text followed directly by the detail text, with no
		// separator.
		supplyOrder.setReceiveaddress(mRecivAddressText.getText().toString()
				+ address);

		supplyOrder.setReceivecityid(receivecitycode);
		supplyOrder.setReceivelng(receivelng);
		supplyOrder.setReceivelat(receivelat);

		startLoadingDialog();
		RequestService.getInstance().addSupplyOrder(this, supplyOrder,
				PlaceSupplyOrderEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();

						if (resultData.isOk()) {
							PlaceSupplyOrderEntity entity = (PlaceSupplyOrderEntity) resultData;
							Intent intent = new Intent(
									BuysGoodsTargetActivity.this,
									PayEcActivity.class);
							intent.putExtra("orderid", entity.getData()
									.getOrderid());
							// totalPrice is the value the count watcher last set, not recomputed
							// here, so a count that failed to parse sends 0.
							intent.putExtra("totalPrice", totalPrice);
							intent.putExtra("action", "1");
							startActivity(intent);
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
	protected void onDestroy() {
		// The popup is dismissed before the activity is destroyed, so its window is not left
		// attached to a finished activity.
		if (cascadingMenuPopWindow != null)
			cascadingMenuPopWindow.dismiss();

		super.onDestroy();
	}

}
