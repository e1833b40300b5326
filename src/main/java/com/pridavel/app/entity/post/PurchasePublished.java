/*
 * Holds twenty-five String values for one form, reached only through matching getter and setter
 * pairs. No method reads one field while setting another, so the values are independent and
 * nothing keeps them consistent with each other. No input is validated or converted: numbers,
 * ranges, places and contact details all stay as whatever text the caller set, and unset fields
 * read back as null.
 */
package com.pridavel.app.entity.post;

public class PurchasePublished {
	private String title;
	private String bigpid;
	private String pid;
	private String catid;
	private String varieties;
	private String productnot;
	/**
	 * num is text, so a quantity of 12 is held as "12"; any caller that compares or adds
	 * quantities must parse it and handle a null or non-numeric value itself.
	 */
	private String num;
	private String unit;
	/**
	 * start and end are separate strings; nothing here checks their format or that start comes
	 * before end.
	 */
	private String start;
	private String end;
	private String cityid;
	private String address;
	private String lng;
	private String lat;
	/**
	 * addressId sits beside address, lng and lat, and setting any one of them leaves the others
	 * untouched, so they can describe different places unless the caller sets them together.
	 */
	private String addressId;
	private String realname;
	private String mobile;
	private String content;
	/**
	 * The four market fields are likewise set one by one; changing marketid leaves marketproid,
	 * marketcitycode and marketcityid as they were.
	 */
	private String marketproid;
	private String marketcitycode;
	private String marketcityid;
	private String marketid;
	private String position;
	private String yearmoney;
	private String specifications;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public String getVarieties() {
		return varieties;
	}

	public void setVarieties(String varieties) {
		this.varieties = varieties;
	}

	public String getProductnot() {
		return productnot;
	}

	public void setProductnot(String productnot) {
		this.productnot = productnot;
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

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMarketproid() {
		return marketproid;
	}

	public void setMarketproid(String marketproid) {
		this.marketproid = marketproid;
	}

	public String getMarketcitycode() {
		return marketcitycode;
	}

	public void setMarketcitycode(String marketcitycode) {
		this.marketcitycode = marketcitycode;
	}

	public String getMarketcityid() {
		return marketcityid;
	}

	public void setMarketcityid(String marketcityid) {
		this.marketcityid = marketcityid;
	}

	public String getMarketid() {
		return marketid;
	}

	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getYearmoney() {
		return yearmoney;
	}

	public void setYearmoney(String yearmoney) {
		this.yearmoney = yearmoney;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}
}
