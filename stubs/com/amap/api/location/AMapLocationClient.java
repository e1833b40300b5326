// Plain stand-in for the AMap location SDK (a device): once started, reports on the main thread the position set by the system properties location.lat and location.lng (with the city of the nearest place of the AMap stand-in's data), or error 12 when they are not set; once, or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {

	private static final int NO_POSITION = 12;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			started = !option.onceLocation;
			listener.onLocationChanged(locate());
			if (started) {
				handler.postDelayed(this, option.interval);
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(report);
		started = true;
		handler.post(report);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private static AMapLocation locate() {
		AMapLocation location = new AMapLocation();
		String lat = System.getProperty("location.lat");
		String lng = System.getProperty("location.lng");
		if (lat == null || lng == null) {
			location.errorCode = NO_POSITION;
			return location;
		}
		location.setLatitude(Double.parseDouble(lat));
		location.setLongitude(Double.parseDouble(lng));
		Places.Place place = Places.nearest(location.getLatitude(), location.getLongitude());
		if (place != null) {
			location.city = place.city;
		}
		return location;
	}
}
