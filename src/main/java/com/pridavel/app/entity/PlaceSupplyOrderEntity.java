/*
 * Wraps the result of placing an order, which carries only the new orderid inside data; both data
 * and orderid can be null.
 */
package com.pridavel.app.entity;

public class PlaceSupplyOrderEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String orderid;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
	}
}
