/*
 * Plain id and city name pair, both strings, with getters and setters and no other logic.
 */
package com.pridavel.app.entity;

/**
 * 常用地址
 */
public class Addressinfo {
	private String id;
	private String cityname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
