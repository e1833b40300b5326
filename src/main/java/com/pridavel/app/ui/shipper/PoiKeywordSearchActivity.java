/*
 * Runs an AMap keyword search when the top bar's right text is tapped and lists each result's
 * title and snippet. Tapping a row copies that result into a PoiEntity and returns it to the
 * caller. poiItems and the adapter's rows are rebuilt together in onPoiSearched, so a row's
 * position always indexes the matching PoiItem.
 */
package com.pridavel.app.ui.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pridavel.app.R;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.TopbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索地址：选中的地址以 PoiEntity 放在 "poi" 里返回（RESULT_OK），与 SelectAddressMarkerActivity 的结果相同
 */
public class PoiKeywordSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

	private EditText mKeywordEdit;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Replaced, not filled, by each search result; starts empty, so no rows exist before a search.
	 */
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_keyword_search);
		TopbarView topbar = (TopbarView) findViewById(R.id.topbar);
		topbar.setCenterText("搜索地址");
		topbar.setLeftView(true, true);
		topbar.setRightText("搜索");
		topbar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = mKeywordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					showToast("请输入搜索关键字");
					return;
				}
				// Empty category and city strings are passed, so only the keyword narrows the
				// search.
				PoiSearch poiSearch = new PoiSearch(PoiKeywordSearchActivity.this, new PoiSearch.Query(keyword, "", ""));
				poiSearch.setOnPoiSearchListener(PoiKeywordSearchActivity.this);
				// Asynchronous: results arrive later in onPoiSearched, and each tap starts a new
				// search whose answer replaces the list.
				poiSearch.searchPOIAsyn();
			}
		});
		mKeywordEdit = (EditText) findViewById(R.id.edittext_keyword);
		ListView listView = (ListView) findViewById(R.id.listview_address);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PoiItem poiItem = poiItems.get(position);
				PoiEntity poi = new PoiEntity();
				poi.setAddress(poiItem.getSnippet());
				poi.setId(poiItem.getCityCode());
				poi.setCityname(poiItem.getCityName());
				poi.setLat(poiItem.getLatLonPoint().getLatitude());
				poi.setLng(poiItem.getLatLonPoint().getLongitude());
				poi.setTitle(poiItem.getTitle());
				Intent intent = new Intent();
				intent.putExtra("poi", poi);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only rCode 0 with a non-null result keeps the returned POIs; any other code or a null
		// result clears the list.
		poiItems = rCode == 0 && result != null ? result.getPois() : new ArrayList<PoiItem>();
		mAdapter.clear();
		for (PoiItem poiItem : poiItems) {
			// Two-line row per POI: title, then snippet.
			mAdapter.add(poiItem.getTitle() + "\n" + poiItem.getSnippet());
		}
		if (poiItems.isEmpty()) {
			// Shown both for a failed search and for a search with no hits.
			ToastUtil.toast(R.string.no_result);
		}
	}

	/**
	 * No single-item lookup is started in this activity, so this callback has nothing to do.
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}
}
