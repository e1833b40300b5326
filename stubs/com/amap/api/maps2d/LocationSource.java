// Plain stand-in for the AMap 2D map SDK (a renderer): the source of "my location" fixes that the map activates.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
