/*
 * Holds one supply record as String fields plus a list of small image strings, each with a plain
 * getter and setter. Values are stored as set and never parsed or checked, so an unset field reads
 * null.
 */
package com.pridavel.app.entity;

import java.util.List;

public class SupplyRecord {
	private String id;
	private String cursor;
	private String number;
	private String title;
	private String cName;
	private String mName;
	/**
	 * money and moneyType are set independently, and nothing here requires one when the other is
	 * present.
	 */
	private String money;
	private String moneyType;
	private String unit;
	private String shuai;
	private String start;
	private String end;
	/**
	 * cdate, start and end are raw text, so date logic must parse them first. Comparing them as
	 * strings orders them correctly only if they share one fixed-width format.
	 */
	private String cdate;
	private String vnum;
	private String cityid;
	private String address;
	private List<String> small_images;
	private String content;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The accessors for cName and mName keep the lowercase second letter (getcName, getmName),
	 * matching the field names letter for letter.
	 */
	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getShuai() {
		return shuai;
	}

	public void setShuai(String shuai) {
		this.shuai = shuai;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getVnum() {
		return vnum;
	}

	public void setVnum(String vnum) {
		this.vnum = vnum;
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

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this record; it is null
	 * when none was set.
	 */
	public List<String> getSmall_images() {
		return small_images;
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public void setSmall_images(List<String> small_images) {
		this.small_images = small_images;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	/**
	 * key is held and returned unchanged, and no method here uses it.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
