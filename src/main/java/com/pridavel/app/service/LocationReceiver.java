package com.pridavel.app.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.manager.AppLogger;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.net.ResponseListener;
import com.pridavel.app.util.LocationHelper;
import com.pridavel.app.util.LocationListener;

/**
 * On the alarm broadcast, takes one location fix and posts it to the server.
 */
public class LocationReceiver extends BroadcastReceiver {
	private LocationHelper locationHelper;
	private Context context;

	private LocationListener listener = new LocationListener() {

		@Override
		public void onReceivedLocation(BDLocation location) {
			AppLogger.log("location", "onReceivedLocation:" + location.getLongitude() + "," + location.getLatitude());
			// Stopped after the first fix so each alarm uploads a single position.
			locationHelper.stop();
			// Sent as decimal strings, longitude first, e.g. "116.4" and "39.9".
			uploadLocation(location.getLongitude() + "", location.getLatitude() + "");
		}

		@Override
		public void onNavigationStatusChange(String paramString) {
		}
	};

	final void uploadLocation(String lon, String lat) {
		// The outcome is ignored; the next alarm simply sends a new position.
		ApiClient.getInstance().postLocation(context, lon, lat, BaseEntity.class, new ResponseListener<BaseEntity>() {

			@Override
			public void onFinish() {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(int type, Throwable e) {
			}

			@Override
			public void onSuccessResponse(BaseEntity response) {
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		// Kept for uploadLocation, which runs later from the location callback.
		this.context = context;
		if (intent.getAction().equals("com.test.alarmmanager.yu")) {
			// Helper and listener are attached once per receiver instance; later alarms only
			// restart it.
			if (locationHelper == null) {
				locationHelper = LocationHelper.getInstance(context);
				locationHelper.setListener(listener);
			}
			locationHelper.start();

		}

	}

}
