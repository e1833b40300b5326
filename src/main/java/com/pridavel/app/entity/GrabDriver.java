/*
 * Holds caruserid and money as Strings beside a caruserinfo object of type Order.CarUserInfo.
 * Nothing here checks that caruserid agrees with caruserinfo, so only the caller keeps the two in
 * step.
 */
package com.pridavel.app.entity;

public class GrabDriver {
	private Order.CarUserInfo caruserinfo;
	private String caruserid;
	private String money;

	public Order.CarUserInfo getCaruserinfo() {
		return caruserinfo;
	}

	public void setCaruserinfo(Order.CarUserInfo caruserinfo) {
		this.caruserinfo = caruserinfo;
	}

	public String getCaruserid() {
		return caruserid;
	}

	public void setCaruserid(String caruserid) {
		this.caruserid = caruserid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
