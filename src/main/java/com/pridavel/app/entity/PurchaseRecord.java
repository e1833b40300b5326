/*
 * Holds one purchase record as twelve String fields, each with a getter and setter. No field is
 * parsed, checked or defaulted, so an unset value reads null.
 */
package com.pridavel.app.entity;

public class PurchaseRecord {
	private String id;
	private String cursor;
	/**
	 * number and num are distinct fields with separate accessors, and mixing them up still
	 * compiles because both are String.
	 */
	private String number;
	private String catname;
	private String num;
	private String unit;
	private String citycode;
	private String address;
	private String end;
	/**
	 * udate and end are kept as raw text, so any date comparison or formatting must parse them
	 * first.
	 */
	private String udate;
	private String vnum;
	/**
	 * quoteCount is a String, so a caller turning it into a number must handle null; for example
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	private String quoteCount;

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

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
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

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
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

	public String getUdate() {
		return udate;
	}

	public void setUdate(String udate) {
		this.udate = udate;
	}

	public String getVnum() {
		return vnum;
	}

	public void setVnum(String vnum) {
		this.vnum = vnum;
	}

	public String getQuoteCount() {
		return quoteCount;
	}

	public void setQuoteCount(String quoteCount) {
		this.quoteCount = quoteCount;
	}
}
