/*
 * Holds a place picked on a map: its name, coordinates and the province, city and district it lies
 * in. Serializable, so it can travel whole in a Bundle or Intent extra.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * 地图选点返回的地址
 */
public class AddNewAddressEntity implements Serializable {
	private String addressname;
	/**
	 * Coordinates are kept as strings, not numbers; no range or format is checked here.
	 */
	private String latitude;
	private String longitude;
	private String province;
	private String intent_city;
	private String district;

	public String getAddressname() {
		return addressname;
	}

	public void setAddressname(String addressname) {
		this.addressname = addressname;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getIntent_city() {
		return intent_city;
	}

	public void setIntent_city(String intent_city) {
		this.intent_city = intent_city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
