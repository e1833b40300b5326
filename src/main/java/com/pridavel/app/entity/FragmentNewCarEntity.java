/*
 * Lists cart rows as DataBean items keyed by orderid and catid, each with display text, two price
 * strings, a count, a goods status and two int fields. Both the entity and DataBean implement
 * Serializable, so rows can be written out one by one. Serializing the whole entity also depends
 * on BaseEntity, which must itself be Serializable for its fields to be written.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车商品列表
 */
public class FragmentNewCarEntity extends BaseEntity implements Serializable {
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
		private String names;
		private String img;
		private String details;
		/**
		 * price and shop_price are independent strings; nothing here compares them, so any
		 * difference between them has to be worked out by the caller after parsing.
		 */
		private String price;
		private String shop_price;
		private String num;
		private String goodStatus;
		/**
		 * Here both mbn fields are int and default to 0, whereas Home_Domestic_Entity.DataBean and
		 * NewFactionListEntity.DataBean keep mbn_details as a String. Values can't be passed
		 * between those classes without conversion.
		 */
		private int mbn_details;
		private int mbn_detailsType;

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

		public String getNames() {
			return names;
		}

		public void setNames(String names) {
			this.names = names;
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

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getShop_price() {
			return shop_price;
		}

		public void setShop_price(String shop_price) {
			this.shop_price = shop_price;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getGoodStatus() {
			return goodStatus;
		}

		public void setGoodStatus(String goodStatus) {
			this.goodStatus = goodStatus;
		}

		public int getMbn_details() {
			return mbn_details;
		}

		public void setMbn_details(int mbn_details) {
			this.mbn_details = mbn_details;
		}

		public int getMbn_detailsType() {
			return mbn_detailsType;
		}

		public void setMbn_detailsType(int mbn_detailsType) {
			this.mbn_detailsType = mbn_detailsType;
		}
	}
}
