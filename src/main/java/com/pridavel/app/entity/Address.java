/*
 * Holds one delivery address: id, receiver's name and phone, cityid, bpcname, the address text and
 * is_default, all as strings. Serializable, so it can go whole into a Bundle or Intent extra.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
	private String id;
	private String receiver_name;
	private String receiver_phone;
	/**
	 * cityid is text, so compare it with equals, not ==.
	 */
	private String cityid;
	private String bpcname;
	private String address;
	/**
	 * is_default is a string, not a boolean; its values are not checked here.
	 */
	private String is_default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getReceiver_phone() {
		return receiver_phone;
	}

	public void setReceiver_phone(String receiver_phone) {
		this.receiver_phone = receiver_phone;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getBpcname() {
		return bpcname;
	}

	public void setBpcname(String bpcname) {
		this.bpcname = bpcname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
