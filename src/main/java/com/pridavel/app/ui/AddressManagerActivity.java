/*
 * Lists the user's saved delivery addresses fetched by getOftenAddress and launches
 * AddressEditActivity to add one. When started with "isForResult" true, tapping a row returns that
 * Address in the "address" extra with RESULT_OK; otherwise rows are not clickable. The list is
 * fetched again on every resume, and again after an add or edit returns RESULT_OK under
 * FLAG_EDIT_ADDRESS.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.AddressAdapter;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.AddressEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Request code for AddressEditActivity; onActivityResult reloads the list only for this code
	 * together with RESULT_OK.
	 */
	public static final int FLAG_EDIT_ADDRESS = 251;

	private TopbarView mTopbarView;
	private ListView listView;
	/**
	 * Replaced wholesale by each successful fetch. onItemClick indexes it, and it is the same list
	 * the adapter shows, so row positions line up.
	 */
	private List<Address> list = new ArrayList<Address>();
	private AddressAdapter addressAdapter;
	private boolean isSelect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		Intent intent = getIntent();
		isSelect=intent.getBooleanExtra("isForResult", false);
		initView();
		setUpView();
		requestData();
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate, so the first open fetches the list from both.
		requestData();
		super.onResume();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		listView = ((ListView) findViewById(R.id.listview));
	}

	private void setUpView() {
		mTopbarView.setCenterText("常用收货地址");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("新增");
		mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(AddressManagerActivity.this, AddressEditActivity.class);
				// Asks the editor to mark the new address as default only once a list has loaded
				// and the adapter found no default; before the first load the extra is not sent.
				if (addressAdapter != null && addressAdapter.defaultAddress == null) {
					intent.putExtra("setDefault", true);
				}
				startActivityForResult(intent, FLAG_EDIT_ADDRESS);
			}
		});
		// The item listener is registered only in select mode, so rows return an address only when
		// the caller asked for one.
		if (isSelect) {
			listView.setOnItemClickListener(this);
		}
	}

	public void requestData() {
		startLoadingDialog();
		RequestService.getInstance().getOftenAddress(this, AddressEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							AddressEntity addressEntity = (AddressEntity) resultData;
							// A reply that is not ok, or null data, leaves the previous list and
							// adapter in place.
							if (addressEntity.getData() != null) {
								list = addressEntity.getData();
								addressAdapter = new AddressAdapter(AddressManagerActivity.this, list);
								listView.setAdapter(addressAdapter);
							}
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		// The position maps straight into list because the adapter was built over this same list.
		Address address=list.get(position);
		intent.putExtra("address", address);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FLAG_EDIT_ADDRESS && resultCode == RESULT_OK) {
			requestData();
		}
	}
}
