// Plain stand-in for the AMap location SDK (a device): a fix, its position, the city of the nearest place of the AMap stand-in's data, and its error code (0 = a position, 12 = no position set on this machine).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	int errorCode;
	String city = "";

	AMapLocation() {
		super("lbs");
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getCity() {
		return city;
	}
}
