// Plain stand-in for the AMap input-tips service (a server): one tip, a place of the stand-in's place data.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class Tip {

	private final Places.Place place;

	Tip(Places.Place place) {
		this.place = place;
	}

	public LatLonPoint getPoint() {
		return new LatLonPoint(place.lat, place.lng);
	}

	/** City and district, e.g. 杭州市西湖区. */
	public String getDistrict() {
		return place.city + place.district;
	}

	public String getAddress() {
		return place.address;
	}
}
