// Plain stand-in for the Baidu location SDK (a device): a fix made when created, at the position set by the system properties location.lat and location.lng (type 161), or with no position and type 62 when they are not set.
package com.baidu.location;

public class BDLocation {

	public static final int TypeNetWorkLocation = 161;
	public static final int TypeCriteriaException = 62;

	private final int locType;
	private double latitude;
	private double longitude;

	public BDLocation() {
		String lat = System.getProperty("location.lat");
		String lng = System.getProperty("location.lng");
		if (lat == null || lng == null) {
			locType = TypeCriteriaException;
		} else {
			locType = TypeNetWorkLocation;
			latitude = Double.parseDouble(lat);
			longitude = Double.parseDouble(lng);
		}
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
