/*
 * Lets the user pick a place by moving the map under a fixed centre pin, then returns it to the
 * caller. Each time the camera stops at a new centre, a keyword-free POI search runs within 1000 m
 * of that point, and the matching places fill the list below the map. A tap on a list row marks it
 * as selected. The confirm button returns that row's data in a PoiEntity. Tapping the search text
 * opens PoiKeywordSearchActivity instead, and whatever result it returns with RESULT_OK is passed
 * straight back to this screen's caller.
 */
package com.pridavel.app.ui.shipper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pridavel.app.R;
import com.pridavel.app.adapter.MyBaseAdapter;
import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.framework.Logger;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.TopbarView;

import java.util.List;

/**
 * The activity is registered as the map's location source and its camera, marker and info-window
 * listener, as well as the POI search callback, so the map, location and search events all arrive
 * at this one object.
 */
public class SelectAddressMarkerActivity extends BaseActivity implements
		LocationSource, AMapLocationListener, AMap.OnCameraChangeListener,
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
		AMap.InfoWindowAdapter, AMap.CancelableCallback, AMap.OnMapClickListener,
		PoiSearch.OnPoiSearchListener {
	private AMap aMap;

	private MapView mapView;
	/**
	 * The pin shown at the map centre; it is created once from the starting camera target and is
	 * then pinned by pixel position while the camera moves.
	 */
	private Marker marker2; // 中心点marker

	private Marker detailMarker;
	private MarkerOptions markerOption;
	private Marker locationMarker;
	private PoiOverlay poiOverlay;// poi图层
	private List<PoiItem> poiItems;// poi数据

	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mLocationClient;
	private ListView mPoiListView;// 代表显示搜索数据的listview
	private TopbarView mTopbarView;// 标题栏控件
	private AMapLocation aMapLocation;

	private TextView mSearchText;// 搜索地址文本

	private MyAdapter mAdapter;

	/**
	 * The map view's size in pixels, read once the window gains focus; until then both are 0, so
	 * the centre pin is placed at pixel (0, 0).
	 */
	private int mHeight;
	private int mWidth;
	/**
	 * Starts at 0.0 so that the first camera stop at any other point counts as a move and starts a
	 * search.
	 */
	private double mcurrentLat = 0.0; // 上次搜索的中心点纬度
	private double mcurrentLon = 0.0; // 上次搜索的中心点经度
	/**
	 * The index into poiItems that the adapter draws as checked and the confirm button returns; it
	 * is reset to 0 whenever new data replaces an existing list.
	 */
	private int mSelectPosition = 0; // 设置点击位置

	/**
	 * initView must run before setUpView and initPoi, because it assigns aMap, which both of them
	 * use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marker_me);

		initView(savedInstanceState);
		setUpView();
		initPoi();
	}

	/**
	 * The map view has no measured size during onCreate, so its width and height are taken here
	 * instead.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			mWidth = mapView.getWidth();
			mHeight = mapView.getHeight();
		}

	}

	private void initView(Bundle savedInstanceState) {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		// 地图控件
		mapView = (MapView) findViewById(R.id.map);
		// 加载状态位置
		mapView.onCreate(savedInstanceState);
		// 展示所有搜索的地址数据
		mPoiListView = (ListView) findViewById(R.id.listview_address);

		// The zoom is fixed at 15 before addMarkersToMap reads the camera target for the pin.
		aMap = mapView.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// 地图填充比例
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

		// 绑定搜索数据
		mSearchText = (TextView) findViewById(R.id.textview_search);

		mSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectAddressMarkerActivity.this,
						PoiKeywordSearchActivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * The requestCode is not checked, so any child result that comes back with RESULT_OK closes
	 * this screen and passes the child's Intent on unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void setUpView() {
		mTopbarView.setCenterText("选择地址");
		mTopbarView.setLeftView(true, true);
		mTopbarView.setRightText("确定");
		mTopbarView.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Selection only counts once a search has returned places; otherwise the user is
				// asked to choose an address and the screen stays open.
				if (poiItems != null && !poiItems.isEmpty()) {
					PoiItem poiItem = poiItems.get(mSelectPosition);
					PoiEntity poi = new PoiEntity();
					poi.setAddress(poiItem.getSnippet());
					// The PoiEntity id is filled from the place's city code, not from a POI id.
					poi.setId(poiItem.getCityCode());
					poi.setCityname(poiItem.getCityName());
					poi.setLat(poiItem.getLatLonPoint().getLatitude());
					poi.setLng(poiItem.getLatLonPoint().getLongitude());
					poi.setTitle(poiItem.getTitle());
					Intent intent = new Intent();
					intent.putExtra("poi", poi);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showToast("请选择地址");
				}
			}
		});

		// Turning on the location layer causes the map to call activate on this source.
		aMap.setLocationSource(this);// 设置定位监听

		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		// 设置中心点marker 图标
		addMarkersToMap();// 往地图上添加marker
		mPoiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This only changes which row shows the check mark; the map camera does not move.
				mSelectPosition = position;
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 往地图上添加marker
	 */
	private void addMarkersToMap() {
		// The draggable marker starts at the current camera target, so onCreate's zoom step has
		// already happened by now.
		CameraPosition cameraPosition = aMap.getCameraPosition();
		markerOption = new MarkerOptions();
		markerOption.draggable(true);
		markerOption.position(cameraPosition.target);
		marker2 = aMap.addMarker(markerOption);
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The location client is created and started only on the first call, as a one-shot fix;
		// later calls only replace the listener.
		mListener = listener;
		// One fix is enough to centre the map and search around it.
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(this);
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setOnceLocation(true);
			mLocationClient.setLocationOption(option);
			mLocationClient.setLocationListener(this);
			mLocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
	}

	public void jumpPoint(final Marker marker) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The fix is handed to the map's listener so the map can draw the location dot; nothing
		// else is done with it here.
		if (mListener != null) {
			mListener.onLocationChanged(location);// 显示系统小蓝点
		}
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
		// Halving the view size puts the pin at the screen centre, for example (540, 800) on a
		// 1080×1600 view, so the pin stays put while the map moves under it.
		marker2.setPositionByPixels(mWidth / 2, mHeight / 2);

		marker2.hideInfoWindow();

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		jumpPoint(marker2);
		Logger.e("AddressMarker",
				"mcurrentLat:" + mcurrentLat + "---mcurrentLon:" + mcurrentLon
						+ "---arg0.target.latitude:" + arg0.target.latitude
						+ "---arg0.target.longitude:" + arg0.target.longitude);
		// The centre is compared as exact doubles, so a camera stop that ends at the same centre
		// does not search again; any change starts a fresh page-0 search and updates the saved
		// centre first, which onPoiSearched relies on.
		if (mcurrentLat != arg0.target.latitude
				|| mcurrentLon != arg0.target.longitude) {
			mcurrentLat = arg0.target.latitude;
			mcurrentLon = arg0.target.longitude;
			doSearchQuery();
			jumpPoint(marker2);

		}
	}

	@Override
	public void onMapLoaded() {
	}

	/**
	 * 对marker标注点点击响应事件
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		if (marker.equals(marker2) && aMap != null) {
			jumpPoint(marker);
		}
		// Returning false lets the map go on with its default marker-click handling.
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * 监听自定义infowindow窗口的infocontents事件回调
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 监听自定义infowindow窗口的infowindow事件回调
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	/**
	 * ,自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		// Fills the title and snippet views of an info-window layout, clearing each one when the
		// marker has no value, at text sizes 16 and 14.
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleUi.setTextSize(16);
			titleUi.setText(titleText);
		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetUi.setTextSize(14);
			snippetUi.setText(snippetText);
		} else {
			snippetUi.setText("");
		}
	}

	protected void onResume() {
		super.onResume();
		// The map view has to be given the activity's lifecycle calls, namely create, resume,
		// pause, save and destroy, for it to keep its state and release its resources.
		mapView.onResume();
	}

	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (mLocationClient != null) {
			// The location client is released and set to null, so it is not used after the
			// activity is gone.
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFinish() {

	}

	private void initPoi() {
		setUpMapPoi();
		setSelectType();
	}

	private void setUpMapPoi() {
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	private void setSelectType() {
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);

	}

	private void registerListener() {
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);

	}

	/********** 关键字搜索的代码 *************/
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索

	/**
	 * 在地图中心周围搜索地点：重置搜索页码并取消地图点击监听
	 */

	protected void doSearchQuery() {

		// Clearing the map-click listener means a tap on the map adds no marker while this search
		// runs.
		aMap.setOnMapClickListener(null);

		currentPage = 0;
		// Empty keyword, type and city values leave the search bounded by the circle set below.
		query = new PoiSearch.Query("", "", "");
		query.setPageNum(currentPage);
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// The search is a circle with a radius of 1000 m around the saved centre; the result's
		// bound centre is later compared with mcurrentLat and mcurrentLon.
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mcurrentLat, mcurrentLon), 1000));
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 下一页操作
	 */
	public void nextSearch() {
		if (query != null && poiSearch != null && poiResult != null) {
			// Pages are counted from 0, so with 3 pages a currentPage of 1 moves on to page 2, and
			// a currentPage of 2 shows the no-result toast.
			if (poiResult.getPageCount() - 1 > currentPage) {
				currentPage++;
				query.setPageNum(currentPage); // 设置查后一页
				poiSearch.searchPOIAsyn();
			} else {
				ToastUtil.toast("无搜索结果");
			}
		}
	}

	/**
	 * 通过id搜索poi详情
	 * 
	 */

	public void doSearchPoiDetail(String poiID) {
		if (poiSearch != null && poiID != null) {
		}
	}

	/**
	 * poi没有搜索到数据，返回一些推荐城市的信息
	 */
	private void showSuggestCity(List<SuggestionCity> cities) {
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// A result whose bound centre differs from the current centre comes from an older search
		// and is dropped without any message. For example, if a search at A returns after the
		// camera has moved to B, it is ignored. A null result still reaches the rCode checks.
		if (result == null
				|| (mcurrentLat == result.getBound().getCenter().getLatitude()
				&& mcurrentLon == result.getBound().getCenter().getLongitude())) {
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					// The query is matched against the current query object, so a reply to a query
					// that has since been replaced is ignored.
					if (result.getQuery().equals(query)) { // 是否是同一条
						poiResult = result;
						poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						List<SuggestionCity> suggestionCities = poiResult
								.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

						if (poiItems != null && poiItems.size() > 0) {
							if (mAdapter == null) {
								mAdapter = new MyAdapter(this, poiItems, false);
								mPoiListView.setAdapter(mAdapter);
							} else {
								// New data starts with the first row selected, so the confirm
								// button's index always falls within the new list.
								mSelectPosition = 0;
								mAdapter.setData(poiItems);
							}

						} else if (suggestionCities != null
								&& suggestionCities.size() > 0) {
							showSuggestCity(suggestionCities);
						} else {
							ToastUtil.toast(R.string.no_result);
						}
					}

				} else {
					ToastUtil.toast(R.string.no_result);
				}
			} else if (rCode == 27) {
				// Error code 27 is shown with the network-error string and 32 with the key-error
				// string; any other non-zero code is added after the generic error text.
				ToastUtil.toast(R.string.error_network);
			} else if (rCode == 32) {
				ToastUtil.toast(R.string.error_key);
			} else {
				ToastUtil
						.toast(getString(R.string.error_other) + rCode);
			}
		}
	}

	/**
	 * POI详情查询回调方法
	 */

	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
	}

	/** 地图点击时在点击处添加标记 **/

	@Override
	public void onMapClick(LatLng latng) {

		// The anchor (0.5, 1.0) puts the bottom centre of the icon, its tip, on the tapped point.
		locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.point))
				.position(latng).title("点击选择为中心点"));

	}

	/********
	 * 自定义的列表用的Adapter
	 */
	private class MyAdapter extends MyBaseAdapter<PoiItem> {

		public MyAdapter(Context ctx, List<PoiItem> list,
                         boolean checkBoxIsVisablity) {
			super(ctx, list, checkBoxIsVisablity);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so a field hidden for one place never carries
			// over to another row.
			View view = View.inflate(context, R.layout.view_poi_item, null);

			TextView textview = (TextView) view
					.findViewById(R.id.textview_name);

			TextView addressText = (TextView) view
					.findViewById(R.id.textview_address);

			ImageView selectImage = (ImageView) view
					.findViewById(R.id.imageview_select);

			PoiItem poiItem = list.get(pos);

			if (TextUtils.isEmpty(poiItem.getTitle())) {
				textview.setVisibility(View.GONE);
			} else {
				textview.setText(poiItem.getTitle());
			}
			if (TextUtils.isEmpty(poiItem.getSnippet())) {
				addressText.setVisibility(View.GONE);
			} else {
				addressText.setText(poiItem.getSnippet());
			}
			
			// The check mark is drawn only on the row at mSelectPosition, which is why a list tap
			// calls notifyDataSetChanged.
			if (mSelectPosition == pos) {
				selectImage.setVisibility(View.VISIBLE);
			} else {
				selectImage.setVisibility(View.GONE);
			}

			return view;
		}
	}
}
