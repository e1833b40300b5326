/*
 * Collects a quote for the purchase whose id arrives as the "id" intent extra and posts it. The
 * quote holds a price, a supplier name, contact details, and an area from a cascading drop-down
 * plus a detail address. A TextWatcher rewrites the price as it is typed so it keeps at most two
 * decimals and no bad leading "." or "0". The next button validates the fields in order and sends
 * a PurchaseQuote, finishing the screen only when the server answers ok.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.entity.QuoteResultEntity;
import com.pridavel.app.entity.post.PurchaseQuote;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.DatepickerPopwindow;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

public class ReleaseQuoteActivity extends BaseActivity implements View.OnClickListener {

	private TopbarView mTopbarView;

	private MeasureGridView mXingzhiGv;
	private EditText mQuoteEdit;
	private DatepickerPopwindow datePop;
	private EditText mSupplyNameEdit;
	private EditText mContactNameEdit;
	private EditText mContactPhoneEdit;
	private TextView mRecivAddressText;
	private EditText mDetailAddressText;
	private CascadingMenuPopWindow cascadingMenuPopWindow;
	private PoiEntity startPoi;
	private View mRecivAddressLayout;
	private Button mNextButton;
	/**
	 * Read once from the launching intent and sent as the quote's id; it is null if the extra is
	 * absent.
	 */
	private String purchaseId;
	/**
	 * Matched in onActivityResult, where a PoiEntity comes back under the "poi" key.
	 */
	private final static int SELECT_ADDRESS_POI = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_quote);
		// initData runs first so purchaseId is set before any view can trigger a submit.
		initData();
		initView();
		setUpView();
	}

	private void initData() {
		purchaseId = getIntent().getStringExtra("id");
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mXingzhiGv = (MeasureGridView) findViewById(R.id.gv_service_list);
		mQuoteEdit = (EditText) findViewById(R.id.edittext_quote);
		mSupplyNameEdit = (EditText) findViewById(R.id.edittext_supply_name);
		mContactNameEdit = (EditText) findViewById(R.id.edittext_contact_name);
		mContactPhoneEdit = (EditText) findViewById(R.id.edittext_contact_phone);
		mRecivAddressLayout = findViewById(R.id.layout_recev_address);
		mRecivAddressText = (TextView) findViewById(R.id.textview_recev_address);
		mDetailAddressText = (EditText) findViewById(R.id.textview_recev_address_detail);
		mNextButton = (Button) findViewById(R.id.button_next);
	}

	private void setUpView() {
		mTopbarView.setCenterText("我的报价");
		mTopbarView.setLeftView(true, true);
		mRecivAddressLayout.setOnClickListener(this);
		mNextButton.setOnClickListener(this);

		// Limits the quote to two decimals and normalizes leading "." and "0"
		mQuoteEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cuts everything beyond two digits after the dot: for "12.345" the dot is at
				// index 2, 6-1-2=3 exceeds 2, so subSequence(0,5) gives "12.34" and the cursor
				// moves to the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						mQuoteEdit.setText(s);
						mQuoteEdit.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so only a lone "." matches; it becomes
				// "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mQuoteEdit.setText(s);
					mQuoteEdit.setSelection(2);
				}

				// A leading zero must be followed by a dot: "05" has "5" at index 1, so the text
				// is reset to "0". Each setText here re-enters this watcher, but every rewritten
				// value passes all three checks unchanged, so the recursion stops.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mQuoteEdit.setText(s.subSequence(0, 1));
						mQuoteEdit.setSelection(1);
						return;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		DeviceHelper.hideIME(mTopbarView);
		switch (v.getId()) {

		case R.id.button_next:
			releaseQuote();
			break;
		case R.id.layout_recev_address:
			selectAddressPoi();
			break;
		}

	}

	private void selectAddressPoi() {

		// Toggles the same lazily created pop window: create and show on the first tap, then
		// dismiss if showing and reshow otherwise.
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
	 * Stores the drop-down choice as startPoi and shows its full name in the address text.
	 */
	class NMCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

		@Override
		public void getValue(Area city, String fullname) {
			mRecivAddressText.setText(fullname);
			startPoi = PoiEntityUtils.convert(city, fullname);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case SELECT_ADDRESS_POI:
				startPoi = (PoiEntity) data.getSerializableExtra("poi");
				mRecivAddressText.setText(startPoi.getTitle());
				break;
			}

		}
	}

	/**
	 * Checks run in the order price, contact name, phone presence and format, area, then detail
	 * address; the supplier name is optional and the price is sent as typed text.
	 */
	private void releaseQuote() {
		PurchaseQuote purchaseQuote = new PurchaseQuote();
		String price = mQuoteEdit.getText().toString().trim();
		if (TextUtils.isEmpty(price)) {
			showToast("请输入您的报价");
			return;
		}

		String realname = mContactNameEdit.getText().toString().trim();
		String mobile = mContactPhoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(realname)) {
			showToast("请输入联系人姓名");
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			showToast("请输入联系人电话");
			return;
		} else {
			if (!StringHelper.isPhoneNumber(mobile)) {
				showToast("请输入合格的联系人电话");
				return;
			}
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

		purchaseQuote.setId(purchaseId);
		purchaseQuote.setPrice(price);
		purchaseQuote.setRealname(realname);
		purchaseQuote.setPhone(mobile);
		// The area name and the detail address are joined without a separator.
		purchaseQuote.setOriginaddress(mRecivAddressText.getText().toString() + address);
		purchaseQuote.setSuppliers(mSupplyNameEdit.getText().toString().trim());

		startLoadingDialog();

		RequestService.getInstance().purchaseQuote(this, purchaseQuote, QuoteResultEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						// Only an ok response closes the screen; otherwise the server message is
						// shown and the input stays for another try.
						if (resultData.isOk()) {
							QuoteResultEntity quoteResultEntity = (QuoteResultEntity) resultData;
							showToast("报价成功");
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

	@Override
	protected void onDestroy() {
		// The pop window is dismissed before super.onDestroy so it does not outlive the activity.
		if (cascadingMenuPopWindow != null) {
			cascadingMenuPopWindow.dismiss();
		}
		super.onDestroy();
	}
}
