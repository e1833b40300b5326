/*
 * Wraps a single Address in data rather than a list.
 */
package com.pridavel.app.entity;

/**
 * 默认收货地址
 */
public class DefaultAddressEntity extends BaseEntity {
	private Address data;

	public Address getData() {
		return data;
	}

	public void setData(Address data) {
		this.data = data;
	}
}
