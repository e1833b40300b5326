/*
 * Wraps one OrderDetail as the response's data, null until set.
 */
package com.pridavel.app.entity;

public class OrderDetailEntity extends BaseEntity {
	private OrderDetail data;

	public OrderDetail getData() {
		return data;
	}

	public void setData(OrderDetail data) {
		this.data = data;
	}
}
