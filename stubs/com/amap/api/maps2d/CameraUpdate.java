// Plain stand-in for the AMap 2D map SDK (a renderer): a camera change, applied to the camera that AMap keeps.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public abstract class CameraUpdate {

	CameraUpdate() {
	}

	abstract CameraPosition apply(CameraPosition current);
}
