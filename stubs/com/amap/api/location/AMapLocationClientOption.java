// Plain stand-in for the AMap location SDK (a device): how an AMapLocationClient reports, once or every interval (2000 ms unless set).
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	boolean onceLocation;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
