// Plain stand-in for the AMap 3D map SDK (a renderer): the settings of a marker to add, each setter returning the options.
package com.amap.api.maps.model;

public class MarkerOptions {

	LatLng position;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
