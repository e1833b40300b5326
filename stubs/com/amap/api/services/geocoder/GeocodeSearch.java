// Plain stand-in for the AMap geocoding service (a server): reverse geocoding answers, on the main thread, with the address of the nearest place of the stand-in's place data (street address only within the query's radius); no forward geocoding.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	// the codes the listener gets: an answer, or no place data to answer from
	private static final int SUCCESS = 1000;
	private static final int NO_DATA = 1901;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				double lat = query.point.getLatitude();
				double lng = query.point.getLongitude();
				Places.Place place = Places.nearest(lat, lng);
				if (place == null) {
					listener.onRegeocodeSearched(new RegeocodeResult(null), NO_DATA);
				} else {
					boolean near = Places.distance(lat, lng, place.lat, place.lng) <= query.radius;
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(place, near)), SUCCESS);
				}
			}
		});
	}
}
