/*
 * Two string fields with plain getters and setters and no checks, so any value, null included, is
 * kept as given.
 */
package com.pridavel.app.entity;

public class Baoxian {
	private String bxprice;
	private String bxmoney;


	public String getBxprice() {
		return bxprice;
	}

	public void setBxprice(String bxprice) {
		this.bxprice = bxprice;
	}

	public String getBxmoney() {
		return bxmoney;
	}

	public void setBxmoney(String bxmoney) {
		this.bxmoney = bxmoney;
	}

}
