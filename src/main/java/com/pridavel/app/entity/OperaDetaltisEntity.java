/*
 * Holds a response whose data is a list of rows, each carrying an order id, a name, a bought
 * quantity and an extra text field, all as strings.
 */
package com.pridavel.app.entity;

import java.util.List;

public class OperaDetaltisEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String orderid;
		private String name;
		/**
		 * Quantity arrives as text; compare or sum it only after parsing, since string order puts
		 * "10" before "9".
		 */
		private String buyNum;
		private String other;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBuyNum() {
			return buyNum;
		}

		public void setBuyNum(String buyNum) {
			this.buyNum = buyNum;
		}

		public String getOther() {
			return other;
		}

		public void setOther(String other) {
			this.other = other;
		}
	}
}
