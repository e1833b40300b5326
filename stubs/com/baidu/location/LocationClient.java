// Plain stand-in for the Baidu location SDK (a device): start() hands one fix (see BDLocation) to the registered listeners on the main thread; stop() drops a fix not yet handed on.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		handler.post(fix);
	}

	public void stop() {
		handler.removeCallbacks(fix);
	}
}
