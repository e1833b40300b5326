/*
 * Holds twenty-three String values for one form, each reached only through its own getter and
 * setter. There is no validation, conversion or cross-field logic, so every value reads back
 * exactly as set and unset ones read back as null.
 */
package com.pridavel.app.entity.post;

public class SupplyPublished {
	private String title;
	private String bigpid;
	private String pid;
	private String catid;
	private String productnot;
	private String unit;
	/**
	 * money and moneyType are set separately; nothing ties one to the other, so changing one
	 * leaves the other as it was.
	 */
	private String money;
	private String moneyType;
	/**
	 * shuai and minsell are plain text with no range or number check.
	 */
	private String shuai;
	private String minsell;
	/**
	 * start and end are independent strings; their format and order are not checked here.
	 */
	private String start;
	private String end;
	private String cityid;
	private String address;
	private String lng;
	private String lat;
	private String realname;
	private String mobile;
	private String content;
	/**
	 * images is a single String rather than a list, so how several values are combined into it is
	 * decided by the caller that sets it.
	 */
	private String images;
	private String searchtxt;
	/**
	 * The field, getter and setter all use the spelling histroySupply, so code that looks the
	 * accessors up by name must use that exact spelling.
	 */
	private String histroySupply;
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

	public String getProductnot() {
		return productnot;
	}

	public void setProductnot(String productnot) {
		this.productnot = productnot;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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

	public String getShuai() {
		return shuai;
	}

	public void setShuai(String shuai) {
		this.shuai = shuai;
	}

	public String getMinsell() {
		return minsell;
	}

	public void setMinsell(String minsell) {
		this.minsell = minsell;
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

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getSearchtxt() {
		return searchtxt;
	}

	public void setSearchtxt(String searchtxt) {
		this.searchtxt = searchtxt;
	}

	public String getHistroySupply() {
		return histroySupply;
	}

	public void setHistroySupply(String histroySupply) {
		this.histroySupply = histroySupply;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}
}
