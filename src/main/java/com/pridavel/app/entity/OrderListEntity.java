/*
 * Wraps a list of Order records as data.list; callers reach items through getData().getList() and
 * must allow null at both steps.
 */
package com.pridavel.app.entity;

import java.util.List;

public class OrderListEntity extends BaseEntity {
	private OrderList data;

	public OrderList getData() {
		return data;
	}

	public void setData(OrderList data) {
		this.data = data;
	}

	public static class OrderList {
		private List<Order> list;

		public List<Order> getList() {
			return list;
		}

		public void setList(List<Order> list) {
			this.list = list;
		}
	}
}
