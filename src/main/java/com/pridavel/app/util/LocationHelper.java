/*
 * Wraps one Baidu LocationClient as a process-wide singleton and forwards each fix to a single
 * settable listener.
 */
package com.pridavel.app.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：start 后每次得到位置都交给 LocationListener，直到 stop
 */
public class LocationHelper implements BDLocationListener {

	private static LocationHelper instance;

	private final LocationClient client;
	private LocationListener listener;

	public static synchronized LocationHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold on to an activity.
			instance = new LocationHelper(context.getApplicationContext());
		}
		return instance;
	}

	private LocationHelper(Context context) {
		client = new LocationClient(context);
		client.registerLocationListener(this);
	}

	/**
	 * One listener at a time: a new one replaces the old, and null stops forwarding without
	 * stopping the client.
	 */
	public void setListener(LocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (listener != null) {
			listener.onReceivedLocation(location);
		}
	}
}
