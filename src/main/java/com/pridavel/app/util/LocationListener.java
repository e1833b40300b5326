/*
 * LocationHelper here calls only onReceivedLocation; the status callback comes from elsewhere.
 */
package com.pridavel.app.util;

import com.baidu.location.BDLocation;

/**
 * LocationHelper 的回调
 */
public interface LocationListener {

	void onReceivedLocation(BDLocation location);

	void onNavigationStatusChange(String status);
}
