// Plain stand-in for the AMap 2D map SDK (a renderer): a marker icon, kept as its drawable resource id; never drawn.
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
