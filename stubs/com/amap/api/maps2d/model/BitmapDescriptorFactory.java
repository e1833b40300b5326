// Plain stand-in for the AMap 2D map SDK (a renderer): makes marker icons from drawable resources.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
