/*
 * Holds one location result with id, title, address, city name and double coordinates, and is
 * Serializable so it can travel as one value.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

public class PoiEntity implements Serializable {
	private String id;
	private String title;
	private String address;
	private String cityname;
	/**
	 * Primitive doubles default to 0.0, so an unset point reads as 0,0, which is itself a real
	 * coordinate and cannot be told from missing.
	 */
	private double lng;
	private double lat;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}
}
