/*
 * Holds one price record: product name and type, a type and a price type, a unit, low, high and
 * money values, an address text and an insert time. All values are strings, and nothing here
 * checks that lowPrice is at most highPrice or that money falls between them.
 */
package com.pridavel.app.entity;

public class Price {
	private String productName;
	private String productType;
	private String type;
	private String priceType;
	private String unit;
	/**
	 * Compare these only after parsing: as strings "9.5" is greater than "10.0", so a text
	 * comparison would rank them the wrong way.
	 */
	private String lowPrice;
	private String highPrice;
	private String money;
	private String addressInfo;
	private String insertTime;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
}
