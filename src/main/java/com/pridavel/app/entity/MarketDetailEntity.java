/*
 * Wraps a BaseEntity response around one BusinessBuyer payload, null until setData is called.
 */
package com.pridavel.app.entity;

public class MarketDetailEntity extends BaseEntity {
	private BusinessBuyer data;

	public BusinessBuyer getData() {
		return data;
	}

	public void setData(BusinessBuyer data) {
		this.data = data;
	}

}
