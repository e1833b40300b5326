/*
 * Holds one buyer row: cursor, real name, number, yearmoney, user id, mobile, key and a list of
 * categories. The categories reuse PurchaseDetail.ProductMore, the type ProductGridviewAdapter
 * shows by category name, so that adapter can take this list directly.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 买家
 */
public class Buyer {
	private String cursor;
	private String realname;
	private String number;
	private String yearmoney;
	private String userid;
	private String mobile;
	private String key;
	/**
	 * Null when not set; an adapter built on it then counts zero rows, since
	 * MyBaseAdapter.getCount treats null as empty.
	 */
	private List<PurchaseDetail.ProductMore> categorys;

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getYearmoney() {
		return yearmoney;
	}

	public void setYearmoney(String yearmoney) {
		this.yearmoney = yearmoney;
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

	public List<PurchaseDetail.ProductMore> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<PurchaseDetail.ProductMore> categorys) {
		this.categorys = categorys;
	}
}
