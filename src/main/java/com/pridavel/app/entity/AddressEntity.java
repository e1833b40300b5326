/*
 * Wraps a list of Address in data; nothing here makes it non-null, so check before use.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressEntity extends BaseEntity {
	private List<Address> data;

	public List<Address> getData() {
		return data;
	}

	public void setData(List<Address> data) {
		this.data = data;
	}
}
