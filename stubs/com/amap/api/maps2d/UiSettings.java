// Plain stand-in for the AMap 2D map SDK (a renderer): keeps the map's control switches; no controls are drawn.
package com.amap.api.maps2d;

public class UiSettings {

	private boolean zoomControlsEnabled = true;
	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
