// Plain stand-in for the AMap search service (a server): a city where a POI search that found nothing in the city asked for finds places.
package com.amap.api.services.core;

public class SuggestionCity {

	private final Places.Place place;

	public SuggestionCity(Places.Place place) {
		this.place = place;
	}

	public String getCityName() {
		return place.city;
	}

	public String getCityCode() {
		return place.citycode;
	}

	public String getAdCode() {
		return place.adcode;
	}
}
