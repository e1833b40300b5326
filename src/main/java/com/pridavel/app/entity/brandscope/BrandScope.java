/*
 * Holds a brand-scope record: five strings for name, shop name, city, detail address and
 * receive-goods time, plus an int audit status.
 */
package com.pridavel.app.entity.brandscope;

public class BrandScope {
	private String name;
	private String shopName;
	private String city;
	private String detailAddress;
	private String receiveGoodsTime;
	/**
	 * auditStatus is a primitive int, so it reads 0 until set while the string fields read null; a
	 * 0 therefore cannot be told apart from an unset status.
	 */
	private int auditStatus;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getReceiveGoodsTime() {
		return receiveGoodsTime;
	}

	public void setReceiveGoodsTime(String receiveGoodsTime) {
		this.receiveGoodsTime = receiveGoodsTime;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
}
