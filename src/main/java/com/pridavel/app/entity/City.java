/*
 * Serializable pair of city code and city name, both strings, so it can go whole into a Bundle or
 * Intent extra.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {
	private String citycode;
	private String cityname;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
