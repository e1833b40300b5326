/*
 * Lists orders as DataBean rows, each with orderid, name, image, phone, time, price, buyNum,
 * orderType and status, all as Strings. Nothing here interprets orderType or status, so mapping
 * their values to display text is left to the caller.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 店铺订单
 */
public class FramOrderStaticEntity extends BaseEntity {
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
		private String img;
		private String phone;
		private String time;
		/**
		 * price and buyNum are text; for example, multiplying price "12.5" by buyNum "2" with new
		 * BigDecimal values gives 25.0, and BigDecimal avoids the rounding error of double.
		 */
		private String price;
		private String buyNum;
		private String orderType;
		private String status;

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

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getBuyNum() {
			return buyNum;
		}

		public void setBuyNum(String buyNum) {
			this.buyNum = buyNum;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
