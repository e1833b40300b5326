/*
 * Holds one supplier row: id, cursor, unit, address, category name, supplymarket, and the user id
 * with mobile and key, all strings. BusinessSellerDetail extends it, so fields added here also
 * appear in the detail.
 */
package com.pridavel.app.entity;

/**
 * 供应商列表
 */
public class BusinessSeller {
	private String id;
	/**
	 * cursor is stored as given; nothing in this class orders or compares rows by it.
	 */
	private String cursor;
	private String unit;
	private String address;
	private String catname;
	private String supplymarket;
	private String userid;
	private String mobile;
	private String key;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getSupplymarket() {
		return supplymarket;
	}

	public void setSupplymarket(String supplymarket) {
		this.supplymarket = supplymarket;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
