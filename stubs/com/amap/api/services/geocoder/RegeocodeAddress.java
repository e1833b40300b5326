// Plain stand-in for the AMap geocoding service (a server): the address found for a point, from the nearest place of the stand-in's data.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {

	private final Places.Place place;
	private final boolean near;

	RegeocodeAddress(Places.Place place, boolean near) {
		this.place = place;
		this.near = near;
	}

	public String getProvince() {
		return place.province;
	}

	public String getCity() {
		return place.city;
	}

	public String getDistrict() {
		return place.district;
	}

	/** Province, city (when not the province), district, and the street address when the place lies within the radius asked. */
	public String getFormatAddress() {
		return place.province + (place.city.equals(place.province) ? "" : place.city) + place.district
				+ (near ? place.address : "");
	}
}
