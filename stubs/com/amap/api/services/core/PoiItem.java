// Plain stand-in for the AMap search service (a server): one place found by a POI search, from the stand-in's place data.
package com.amap.api.services.core;

public class PoiItem {

	private final Places.Place place;

	public PoiItem(Places.Place place) {
		this.place = place;
	}

	public String getTitle() {
		return place.name;
	}

	public String getSnippet() {
		return place.address;
	}

	public String getCityName() {
		return place.city;
	}

	public String getCityCode() {
		return place.citycode;
	}

	public LatLonPoint getLatLonPoint() {
		return new LatLonPoint(place.lat, place.lng);
	}
}
