/*
 * Holds a response whose data is a list of order rows, each with ids, an int type, status and
 * goods status, product name, image and two detail texts, an address, a final amount, a quantity,
 * order and pay times, an int mark, and receiver name, phone and address. DataBean declares
 * Serializable itself, so a single row can be passed on as one serialized value.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

public class OrderShopInfoEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private String orderid;
		private String catid;
		/**
		 * Primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
		 */
		private int type;
		private String status;
		private String goodStatus;
		private String name;
		private String img;
		private String details;
		private String mbn_details;
		private String address;
		/**
		 * Final amount kept as text; parse each value before totalling rows, since joining "12.50"
		 * and "3" as strings gives "12.503".
		 */
		private String fin_money;
		private String buy_num;
		private String order_time;
		private String pay_time;
		/**
		 * Like type, an int that defaults to 0 when never set.
		 */
		private int ismark;
		/**
		 * Receiver fields are separate from address, so a row can carry two addresses that this
		 * class never reconciles.
		 */
		private String reName;
		private String rePhone;
		private String reAddress;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getGoodStatus() {
			return goodStatus;
		}

		public void setGoodStatus(String goodStatus) {
			this.goodStatus = goodStatus;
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

		public String getDetails() {
			return details;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getMbn_details() {
			return mbn_details;
		}

		public void setMbn_details(String mbn_details) {
			this.mbn_details = mbn_details;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getFin_money() {
			return fin_money;
		}

		public void setFin_money(String fin_money) {
			this.fin_money = fin_money;
		}

		public String getBuy_num() {
			return buy_num;
		}

		public void setBuy_num(String buy_num) {
			this.buy_num = buy_num;
		}

		public String getOrder_time() {
			return order_time;
		}

		public void setOrder_time(String order_time) {
			this.order_time = order_time;
		}

		public String getPay_time() {
			return pay_time;
		}

		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}

		public int getIsmark() {
			return ismark;
		}

		public void setIsmark(int ismark) {
			this.ismark = ismark;
		}

		public String getReName() {
			return reName;
		}

		public void setReName(String reName) {
			this.reName = reName;
		}

		public String getRePhone() {
			return rePhone;
		}

		public void setRePhone(String rePhone) {
			this.rePhone = rePhone;
		}

		public String getReAddress() {
			return reAddress;
		}

		public void setReAddress(String reAddress) {
			this.reAddress = reAddress;
		}
	}
}
