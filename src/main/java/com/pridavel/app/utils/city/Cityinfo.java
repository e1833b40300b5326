/*
 * Plain holder for a chosen city. lat and lng are public fields, the other values use accessors,
 * and city_name has only a getter.
 */
package com.pridavel.app.utils.city;

/**
 * 选中的城市：id、城市 id、名称与经纬度
 */
public class Cityinfo {
	private String id;
	private String cityId;
	private String city_name;
	public String lat;
	public String lng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCity_name() {
		return city_name;
	}
}
