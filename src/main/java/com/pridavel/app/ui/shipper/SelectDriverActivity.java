/*
 * Reads an order id and its route and cargo text from the launching Intent, shows them, and loads
 * the drivers for that order into the list. Tapping a driver opens a confirmation dialog.
 * Confirming sends the order id and the driver's caruserid to the server, and on success opens
 * PayOrderActivity for the same order. The network calls show the loading dialog and dismiss it in
 * both their success and failure callbacks.
 */
package com.pridavel.app.ui.shipper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.GrabOrderDriverListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.GrabDriver;
import com.pridavel.app.entity.GrabDriverEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

/**
 * 选择司机
 * 
 */
public class SelectDriverActivity extends BaseActivity {

	private TopbarView mTopbarView;
	private ListView mListView;
	private TextView mStartCityText;
	private TextView mEndCityText;
	private TextView mCargoTypeText;

	private String orderid;
	private String startCity;
	private String endCity;
	private String cargoType;
	private GrabOrderDriverListAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initData must fill the strings before setUpView writes them to the
		// views, and initView must find the views before setUpView uses them. The request is sent
		// last, once the list view exists to receive the adapter.
		setContentView(R.layout.activity_select_driver);

		initData();
		initView();
		setUpView();
		requestData();
	}

	private void requestData() {
		startLoadingDialog();
		RequestService.getInstance().getQiangList(this, orderid,
				GrabDriverEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						// A reply can arrive without a transport failure and still carry a
						// rejection; in that case the server's own message is shown and the list
						// stays empty.
						if (resultData.isOk()) {
							GrabDriverEntity entity = (GrabDriverEntity) resultData;
							setAdapter(entity);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

	protected void setAdapter(GrabDriverEntity entity) {
		// The adapter is built only on the first call; a later call with a new entity leaves the
		// list showing the first result.
		if (mAdapter == null) {
			// The final false is passed through to GrabOrderDriverListAdapter; its meaning depends
			// on that class.
			mAdapter = new GrabOrderDriverListAdapter<GrabDriver>(this, entity
					.getData().getList(), false);
			mListView.setAdapter(mAdapter);
		}
	}

	private void initData() {
		orderid = getIntent().getStringExtra("orderid");
		startCity = getIntent().getStringExtra("startCity");
		endCity = getIntent().getStringExtra("endCity");
		cargoType = getIntent().getStringExtra("cargoType");
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListView = (ListView) findViewById(R.id.listview_driver_list);
		mStartCityText = (TextView) findViewById(R.id.textview_start_city);
		mEndCityText = (TextView) findViewById(R.id.textview_end_city);
		mCargoTypeText = (TextView) findViewById(R.id.textview_cargo_type);
	}

	private void setUpView() {
		mTopbarView.setCenterText("选择司机");
		mTopbarView.setLeftView(true, true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast assumes the list's adapter holds GrabDriver items, which setAdapter
				// ensures by building it from the entity's driver list.
				GrabDriver driver = (GrabDriver) parent
						.getItemAtPosition(position);
				showConfimDialog(driver);
			}
		});
		mStartCityText.setText(startCity);
		mEndCityText.setText(endCity);
		mCargoTypeText.setText(cargoType);
	}

	private void showConfimDialog(final GrabDriver driver) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The prompt uses the real name from the driver's car-user info, so a driver without that
		// info would fail here before the dialog opens.
		builder.setMessage("确认选择 " + driver.getCaruserinfo().getRealname() + "?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectDriver(driver);
			}
		});
		// The cancel handler does nothing; AlertDialog closes itself when either button is
		// pressed, so no driver is selected.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	private void selectDriver(GrabDriver driver) {
		startLoadingDialog();
		RequestService.getInstance().selectGrabDriver(this, orderid,
				driver.getCaruserid(), BaseEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode,
							BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							// This screen is not finished here, so Back from the payment screen
							// returns to this list.
							Intent intent = new Intent(SelectDriverActivity.this,PayOrderActivity.class);
							intent.putExtra("orderid", orderid);
							startActivity(intent);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(msg);
					}
				});
	}

}
