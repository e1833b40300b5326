/*
 * Wraps one AMap location client in a process-wide singleton, configured for a single
 * high-accuracy fix. Callers set a listener and call startLocation. A successful fix is saved as
 * LAT and LNG strings before the listener runs, and failed fixes are dropped without a callback.
 * The class also computes the great-circle distance between two coordinate strings and starts an
 * asynchronous reverse geocode.
 */
package com.pridavel.app.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.pridavel.app.framework.SharedPreferencesHelper;

import java.util.Locale;

/**
 * 高德定位：每次定位成功把经纬度存入 SharedPreferencesHelper 的 LAT、LNG，再回调监听
 */
public class Location2Util implements AMapLocationListener {

	private static Location2Util instance;

	private final AMapLocationClient client;
	private OnLocationListener listener;

	public interface OnLocationListener {
		void onLocationSuccess(AMapLocation location);
	}

	public static synchronized Location2Util getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold on to the calling
			// screen.
			instance = new Location2Util(context.getApplicationContext());
		}
		return instance;
	}

	private Location2Util(Context context) {
		client = new AMapLocationClient(context);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// In once mode each startLocation yields one result, so a fresh fix needs another
		// startLocation call.
		option.setOnceLocation(true);
		client.setLocationOption(option);
		client.setLocationListener(this);
	}

	/**
	 * 只保留最后设置的一个监听
	 */
	public void setOnLocationListener(OnLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * 定位一次
	 */
	public void startLocation() {
		client.startLocation();
	}

	public void destroy() {
		client.stopLocation();
		// Clearing the field lets the next getInstance build a new client. This client is stopped,
		// and its listener stays set.
		instance = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location or a nonzero error code returns here, leaving the stored coordinates and
		// the listener untouched.
		if (location == null || location.getErrorCode() != 0) {
			return;
		}
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.LAT, location.getLatitude() + "");
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.LNG, location.getLongitude() + "");
		if (listener != null) {
			listener.onLocationSuccess(location);
		}
	}

	/**
	 * 两点间的直线距离，单位公里，保留一位小数
	 */
	public String distance(String lat1, String lng1, String lat2, String lng2) {
		// Each argument goes through Double.parseDouble, so a null or non-numeric string throws.
		double radLat1 = Math.toRadians(Double.parseDouble(lat1));
		double radLat2 = Math.toRadians(Double.parseDouble(lat2));
		double dLat = radLat2 - radLat1;
		double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
		// Haversine formula on a sphere of radius 6371 km. a is the squared half-chord between the
		// two points.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Example: two points one degree of latitude apart give 2 * 6371 * 0.008727 ≈ 111.2 km,
		// which is formatted as "111.2".
		double km = 2 * 6371.0 * Math.asin(Math.sqrt(a));
		return String.format(Locale.CHINA, "%.1f", km);
	}

	/**
	 * 逆地理编码：由经纬度查地址，结果回到 listener
	 */
	public static void geoSearch(Context context, double lat, double lng,
			GeocodeSearch.OnGeocodeSearchListener listener) {
		GeocodeSearch search = new GeocodeSearch(context);
		search.setOnGeocodeSearchListener(listener);
		// 200 is the search radius around the point, and GeocodeSearch.AMAP names the coordinate
		// system of lat and lng. The answer arrives later through listener.
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP));
	}
}
