/*
 * Holds eleven String values for one form, each behind a plain getter and setter with no other
 * logic. Nothing is checked, trimmed or converted on the way in or out, so a value reads back
 * exactly as it was set.
 */
package com.pridavel.app.entity.post;

public class BusinessPublish {
	/**
	 * Every field starts null and stays null until its setter runs, so a caller reading an unset
	 * value gets null, not an empty string.
	 */
	private String bigpid;
	private String pid;
	private String catid;
	private String cityid;
	private String address;
	/**
	 * lng and lat are text too; parsing them into numbers, and deciding what an empty value means,
	 * is left to whoever reads them.
	 */
	private String lng;
	private String lat;
	private String realname;
	private String mobile;
	private String unit;
	private String supplymarket;

	public String getBigpid() {
		return bigpid;
	}

	public void setBigpid(String bigpid) {
		this.bigpid = bigpid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSupplymarket() {
		return supplymarket;
	}

	public void setSupplymarket(String supplymarket) {
		this.supplymarket = supplymarket;
	}
}
