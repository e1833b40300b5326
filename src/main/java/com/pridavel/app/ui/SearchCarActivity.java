/*
 * Gathers car-source search filters into a SearchCar and returns them to the caller. initData
 * takes a SearchCar from the intent extra "searchCar" to prefill the labels, or starts a fresh
 * one. Each row tap opens a dialog or cascading pop-up that is built once and reused. A pick
 * writes both the row's label and the matching SearchCar fields. The top bar's confirm button puts
 * the SearchCar back under the same extra key with RESULT_OK and finishes.
 */
package com.pridavel.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.CarTypeSecondListAdapter;
import com.pridavel.app.constant.CarOption;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.CarTypeFirst;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.SearchCar;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源搜索页面
 */
public class SearchCarActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * initData replaces this object. Every listener reads the field at click time, so picks always
	 * land in the current object, whether it came in with the intent or was created new.
	 */
	private SearchCar searchCar = new SearchCar();

	private TopbarView topbar;

	private TextView textview_shifadi;
	private TextView textview_mudidi;
	private TextView textview_car_type;
	private TextView textview_car_weight;
	private TextView textview_car_long;
	private TextView textview_type;
	
	private View layout_shifadi;
	private View layout_mudidi;
	private View layout_car_type;
	private View layout_car_weight;
	private View layout_car_long;
	private View layout_type;
	private AlertDialog carTypeDialog;
	private AlertDialog carWeightDialog;
	private AlertDialog carLongDialog;
	/**
	 * Last car type picked in the type dialog; its ids and name are copied into searchCar.
	 */
	private CarTypeSecond carTypeSecond;
	private AlertDialog typeDialog;
	private CascadingMenuPopWindow cascadingMenuPopWindowStart;
	private CascadingMenuPopWindow cascadingMenuPopWindowEnd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_car);

		initView();
		setUpView();
		initData();
	}

	private void initView() {
		topbar = (TopbarView) findViewById(R.id.topbar);

		layout_shifadi = findViewById(R.id.layout_shifadi);
		layout_mudidi = findViewById(R.id.layout_mudidi);
		layout_car_type = findViewById(R.id.layout_car_type);
		layout_car_weight = findViewById(R.id.layout_car_weight);
		layout_car_long = findViewById(R.id.layout_car_long);
		layout_type = findViewById(R.id.layout_type);


		textview_shifadi = (TextView) findViewById(R.id.textview_shifadi);
		textview_mudidi = (TextView) findViewById(R.id.textview_mudidi);
		textview_car_type = (TextView) findViewById(R.id.textview_car_type);
		textview_car_weight = (TextView) findViewById(R.id.textview_car_weight);
		textview_car_long = (TextView) findViewById(R.id.textview_car_long);
		
		
		textview_type = (TextView) findViewById(R.id.textview_type);
	}

	private void setUpView() {

		topbar.setCenterText(" ");
		topbar.setLeftView(true, true);
		topbar.setRightText("确定");
		topbar.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The filters are returned whether or not anything was changed.
				Intent intent = new Intent();
				intent.putExtra("searchCar", searchCar);
				setResult(RESULT_OK, intent);
				finish();

			}
		});

		layout_shifadi.setOnClickListener(this);
		layout_mudidi.setOnClickListener(this);
		layout_car_type.setOnClickListener(this);
		layout_car_weight.setOnClickListener(this);
		layout_car_long.setOnClickListener(this);
		layout_type.setOnClickListener(this);

	}

	private void initData() {
		searchCar = (SearchCar) getIntent().getSerializableExtra("searchCar");

		if (searchCar == null) {
			searchCar = new SearchCar();
		} else {
			// A label is filled only when its id is present, so otherwise the layout's default
			// text stays. Weight and length are checked by their stored names instead.
			if (!TextUtils.isEmpty(searchCar.origincityid)) {
				textview_shifadi.setText(searchCar.originName);
			}
			if (!TextUtils.isEmpty(searchCar.receivecityid)) {
				textview_mudidi.setText(searchCar.receiveName);
			}
			if (!TextUtils.isEmpty(searchCar.carcid)) {
				textview_car_type.setText(searchCar.carName);
			}
			if (!TextUtils.isEmpty(searchCar.weightName)) {
				textview_car_weight.setText(searchCar.weightName);
			}
			if (!TextUtils.isEmpty(searchCar.longName)) {
				textview_car_long.setText(searchCar.longName);
			}
			
			// Only "2" shows the second label. Any other value, null included, shows the first,
			// which matches the "1" that selectType stores for index 0.
			if ("2".equals(searchCar.triptype)) {
				textview_type.setText("回程车");
			} else {
				textview_type.setText("直发车");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.layout_type:
			selectType();
			break;
		case R.id.layout_shifadi:
			// Same lazy build-then-toggle pattern as the route screen. The first tap creates and
			// shows the pop-up, and later taps dismiss or reshow it.
			if (cascadingMenuPopWindowStart == null) {
				cascadingMenuPopWindowStart = new CascadingMenuPopWindow(this, false);
				cascadingMenuPopWindowStart.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
					@Override
					public void getValue(Area city, String fullname) {
						textview_shifadi.setText(fullname);
						// The id comes from converting the picked area together with its full
						// name. The name is kept so initData can show it when these filters come
						// back in.
						searchCar.origincityid = PoiEntityUtils.convert(city, fullname).getId();
						searchCar.originName = fullname;
					}
				});
				cascadingMenuPopWindowStart.showAsDropDown(textview_shifadi, 5, 5);
			} else if (cascadingMenuPopWindowStart != null && cascadingMenuPopWindowStart.isShowing()) {
				cascadingMenuPopWindowStart.dismiss();
			} else {
				cascadingMenuPopWindowStart.showAsDropDown(textview_shifadi, 5, 5);
			}

			break;
		case R.id.layout_mudidi:

			// Mirrors the origin branch, writing the destination fields.
			if (cascadingMenuPopWindowEnd == null) {
				cascadingMenuPopWindowEnd = new CascadingMenuPopWindow(this, false);
				cascadingMenuPopWindowEnd.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
					@Override
					public void getValue(Area city, String fullname) {
						textview_mudidi.setText(fullname);
						searchCar.receivecityid = PoiEntityUtils.convert(city, fullname).getId();
						searchCar.receiveName = fullname;
					}
				});
				cascadingMenuPopWindowEnd.showAsDropDown(textview_mudidi, 5, 5);
			} else if (cascadingMenuPopWindowEnd != null && cascadingMenuPopWindowEnd.isShowing()) {
				cascadingMenuPopWindowEnd.dismiss();
			} else {
				cascadingMenuPopWindowEnd.showAsDropDown(textview_mudidi, 5, 5);
			}

			break;
		case R.id.layout_car_type:
			selectCarType();
			break;
		case R.id.layout_car_weight:
			selectCarWeight();

			break;
		case R.id.layout_car_long:
			selectCarLong();
			break;

		default:
			break;
		}
	}

	protected void selectCarType() {
		// A dialog that is already showing is left alone. Otherwise it is built if needed and then
		// shown.
		if (carTypeDialog == null || !carTypeDialog.isShowing()) {
			if (carTypeDialog == null) {
				// 所有配送工具下的车辆类型
				final List<CarTypeSecond> items = new ArrayList<CarTypeSecond>();
				for (CarTypeFirst first : DaoUtils.findAllCartype()) {
					items.addAll(DaoUtils.findAllCartype(first.getId()));
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setAdapter(new CarTypeSecondListAdapter<CarTypeSecond>(this, items, false),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								carTypeSecond = items.get(which);
								// cartype takes the entry's proid and carcid its own id, and
								// carName drives both the label and the later prefill.
								searchCar.cartype = carTypeSecond.getProid();
								searchCar.carcid = carTypeSecond.getId();
								searchCar.carName = carTypeSecond.getName();
								textview_car_type.setText(searchCar.carName);
							}
						});
				carTypeDialog = builder.create();
				carTypeDialog.setTitle("车辆类型");
			}
			if (carTypeDialog != null) {
				carTypeDialog.show();
			}
		}
	}

	protected void selectCarWeight() {

		if (carWeightDialog == null || !carWeightDialog.isShowing()) {
			if (carWeightDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(CarOption.carWeightItems, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Options are stored one-based: tapping the first entry (which = 0) stores
						// 1, and the third entry stores 3.
						searchCar.weightoption = which + 1;
						searchCar.weightName = CarOption.carWeightItems[which];
						textview_car_weight.setText(CarOption.carWeightItems[which]);
					}
				});
				carWeightDialog = builder.create();
				carWeightDialog.setTitle("载重");
			}
			carWeightDialog.show();
		}
	}

	protected void selectCarLong() {

		if (carLongDialog == null || !carLongDialog.isShowing()) {
			if (carLongDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(CarOption.carLongItems, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The same one-based mapping as weight: entry index plus one.
						searchCar.longoption = which + 1;
						searchCar.longName = CarOption.carLongItems[which];
						textview_car_long.setText(CarOption.carLongItems[which]);
					}
				});
				carLongDialog = builder.create();
				carLongDialog.setTitle("车长");
			}
			carLongDialog.show();
		}
	}
	private void selectType() {
		if (typeDialog == null || !typeDialog.isShowing()) {
			if (typeDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setItems(new String[] { "直发车", "回程车" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 stores triptype "1" and index 1 stores "2", the value initData
						// tests for the second label.
						switch (which) {
						case 0:
							textview_type.setText("直发车");
							searchCar.triptype = "1";
							break;
						case 1:
							textview_type.setText("回程车");
							searchCar.triptype = "2";
							break;

						default:
							break;
						}
					}
				});
				typeDialog = builder.create();
				typeDialog.setTitle("车源类型");
			}
			typeDialog.show();
		}
	}
}
