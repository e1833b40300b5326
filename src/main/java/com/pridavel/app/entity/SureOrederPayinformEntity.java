/*
 * Wraps a response whose data holds an orderid and a fin_money amount, both as strings.
 */
package com.pridavel.app.entity;

public class SureOrederPayinformEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String orderid;
		/**
		 * fin_money is text, so turning it into a number needs a null check and parsing first.
		 */
		private String fin_money;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getFin_money() {
			return fin_money;
		}

		public void setFin_money(String fin_money) {
			this.fin_money = fin_money;
		}
	}
}
