/*
 * Wraps a response whose data holds orderids and totalMoney, both as strings.
 */
package com.pridavel.app.entity.cart;

import com.pridavel.app.entity.BaseEntity;

public class EcCartOrderResponse extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * orderids is a single String, not a list, so splitting it into separate ids is left to
		 * the caller.
		 */
		private String orderids;
		private String totalMoney;

		public String getOrderids() {
			return orderids;
		}

		public void setOrderids(String orderids) {
			this.orderids = orderids;
		}

		public String getTotalMoney() {
			return totalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}
	}
}
