/*
 * Edits a goods-search filter: it reads a SearchGoods from the launching intent's "searchGoods"
 * extra and shows its set fields in four labels. The user picks origin and destination cities from
 * cascading drop-down menus, and cargo type and sort order from list dialogs. Each pick updates
 * both a label and the matching fields of the shared searchGoods object. The top bar's right
 * button returns that object under the same extra key with RESULT_OK and closes the screen.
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
import com.pridavel.app.entity.SearchGoods;
import com.pridavel.app.utils.PoiEntityUtils;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

/**
 * 筛选货源
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Origin and destination menus are created on first tap and then reused, so later taps toggle
	 * the same popup instead of building a new one.
	 */
	private CascadingMenuPopWindow cascadingMenuPopWindowStart;
	private CascadingMenuPopWindow cascadingMenuPopWindowEnd;
	private TopbarView topbar;
	private View layout_shifadi, layout_mudidi, layout_type, layout_sort;
	private TextView textview_shifadi, textview_mudidi, textview_type,
			textview_sort;
	/**
	 * The filter being edited. initData replaces this default with the intent's object or a fresh
	 * one, and every selection listener writes into whichever object is current, which is what the
	 * confirm button returns.
	 */
	private SearchGoods searchGoods = new SearchGoods();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goods);
		initView();
		setUpView();
		// initData must run after initView because it writes the restored names into the bound
		// TextViews.
		initData();
	}

	private void initView() {
		topbar = (TopbarView) findViewById(R.id.topbar);
		layout_shifadi = findViewById(R.id.layout_shifadi);
		layout_mudidi = findViewById(R.id.layout_mudidi);
		layout_type = findViewById(R.id.layout_type);
		layout_sort = findViewById(R.id.layout_sort);

		textview_shifadi = (TextView) findViewById(R.id.textview_shifadi);
		textview_mudidi = (TextView) findViewById(R.id.textview_mudidi);
		textview_type = (TextView) findViewById(R.id.textview_type);
		textview_sort = (TextView) findViewById(R.id.textview_sort);
	}

	/**
	 * 初始化界面
	 */
	private void setUpView() {
		topbar.setCenterText("筛选条件");
		topbar.setLeftView(true, true);
		topbar.setRightText("确定");
		topbar.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result uses the same key the screen reads on start, so a caller can pass the
				// returned filter back in to restore these selections.
				intent.putExtra("searchGoods", searchGoods);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		layout_shifadi.setOnClickListener(this);
		layout_mudidi.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		layout_sort.setOnClickListener(this);
	}

	private void initData() {
		searchGoods = (SearchGoods) getIntent().getSerializableExtra(
				"searchGoods");
		if (searchGoods == null) {
			searchGoods = new SearchGoods();
		} else {
			// A field counts as chosen only when its city id is non-empty or its type or rank code
			// is non-zero; otherwise the label keeps its layout default.
			if (!TextUtils.isEmpty(searchGoods.origincityid)) {
				textview_shifadi.setText(searchGoods.originName);
			}
			if (!TextUtils.isEmpty(searchGoods.receivecityid)) {
				textview_mudidi.setText(searchGoods.receiveName);
			}
			if (searchGoods.shipptype != 0) {
				textview_type.setText(searchGoods.shippName);
			}
			if (searchGoods.ranktype != 0) {
				textview_sort.setText(searchGoods.rankName);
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
			// First tap builds, wires and shows the menu; after that a tap dismisses it when it is
			// showing and shows it again when it is not, always anchored at offset 5,5.
			if (cascadingMenuPopWindowStart == null) {
				cascadingMenuPopWindowStart = new CascadingMenuPopWindow(this,
						false);

				cascadingMenuPopWindowStart
						.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
							@Override
							public void getValue(Area city, String fullname) {
								textview_shifadi.setText(fullname);
								// The stored id comes from converting the chosen Area with its
								// full name, and the name is kept alongside so initData can
								// redisplay it.
								searchGoods.origincityid = PoiEntityUtils
										.convert(city, fullname).getId();
								searchGoods.originName = fullname;
							}
						});
				cascadingMenuPopWindowStart.showAsDropDown(textview_shifadi, 5,
						5);
			} else if (cascadingMenuPopWindowStart != null
					&& (cascadingMenuPopWindowStart.isShowing())) {
				cascadingMenuPopWindowStart.dismiss();
			} else {
				cascadingMenuPopWindowStart.showAsDropDown(textview_shifadi, 5,
						5);
			}
			break;
		case R.id.layout_mudidi:
			if (cascadingMenuPopWindowEnd == null) {
				cascadingMenuPopWindowEnd = new CascadingMenuPopWindow(this,
						false);

				cascadingMenuPopWindowEnd
						.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {
							@Override
							public void getValue(Area city, String fullname) {
								textview_mudidi.setText(fullname);
								searchGoods.receivecityid = PoiEntityUtils
										.convert(city, fullname).getId();
								searchGoods.receiveName = fullname;
							}
						});
				cascadingMenuPopWindowEnd.showAsDropDown(textview_mudidi, 5, 5);
			} else if (cascadingMenuPopWindowEnd != null
					&& (cascadingMenuPopWindowEnd.isShowing())) {
				cascadingMenuPopWindowEnd.dismiss();
			} else {
				cascadingMenuPopWindowEnd.showAsDropDown(textview_mudidi, 5, 5);
			}
			break;
		case R.id.layout_sort:
			selectSort();
			break;
		default:
			break;
		}
	}

	private void selectType() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setItems(new String[] { "不限", "重货", "泡货" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							textview_type.setText("不限");
							searchGoods.shippName = "不限";
							break;
						case 1:
							textview_type.setText("重货");
							searchGoods.shippName = "重货";
							break;
						case 2:
							textview_type.setText("泡货");
							searchGoods.shippName = "泡货";
							break;
						}
						// The type is stored one-based so 0 keeps meaning unset: picking "重货" at
						// index 1 stores 2, and even "不限" stores 1, which initData then treats as
						// set.
						searchGoods.shipptype = which + 1;
					}
				});
		builder1.create().show();
	}

	private void selectSort() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "距始发地最近", "距目的地最近" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Switching on which + 1 makes the cases match the stored ranktype, so
						// index 0 becomes 1, "距始发地最近".
						switch (which + 1) {
						case 1:
							textview_sort.setText("距始发地最近");
							searchGoods.rankName = "距始发地最近";
							break;
						case 2:
							textview_sort.setText("距目的地最近");
							searchGoods.rankName = "距目的地最近";
							break;
						}
						searchGoods.ranktype = which + 1;
					}
				});
		builder.create().show();
	}
}
