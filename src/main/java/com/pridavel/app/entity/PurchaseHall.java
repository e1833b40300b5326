/*
 * Holds one purchase-hall row as ten independent String fields, each with a plain getter and
 * setter. Nothing is parsed, checked or defaulted, so an unset field reads null.
 */
package com.pridavel.app.entity;

public class PurchaseHall {
	private String id;
	private String cursor;
	private String mName;
	private String cName;
	/**
	 * num is text, not a number, so callers must parse it first; for example
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	private String num;
	private String unit;
	private String browseCount;
	private String cityid;
	private String address;
	private String end;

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

	/**
	 * The accessors keep the lowercase second letter of mName and cName (getmName, setcName), so
	 * any code that finds properties by accessor name depends on these exact spellings.
	 */
	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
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

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
