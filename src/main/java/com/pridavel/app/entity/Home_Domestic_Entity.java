/*
 * Lists home goods as DataBean items with catid, img, name, money, shop_money, details, level,
 * buyNum and two mbn fields. DataBean is reused: Home_Hot_Entity's HotListBean and
 * Home_Imported_entity's DataBean both extend it without adding fields. Changing a field here
 * therefore changes all three row types at once.
 */
package com.pridavel.app.entity;

import java.util.List;

public class Home_Domestic_Entity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String catid;
		private String img;
		/**
		 * An int, so it is 0 when absent, while its partner mbn_details is a String and is null
		 * when absent.
		 */
		private int mbn_detailsType;
		/**
		 * money and shop_money are text, so parse them before comparing; as Strings,
		 * "100".compareTo("99") is negative.
		 */
		private String money;
		private String shop_money;
		private String name;
		private String mbn_details;
		private String details;
		private String level;
		private String buyNum;

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public int getMbn_detailsType() {
			return mbn_detailsType;
		}

		public void setMbn_detailsType(int mbn_detailsType) {
			this.mbn_detailsType = mbn_detailsType;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getShop_money() {
			return shop_money;
		}

		public void setShop_money(String shop_money) {
			this.shop_money = shop_money;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMbn_details() {
			return mbn_details;
		}

		public void setMbn_details(String mbn_details) {
			this.mbn_details = mbn_details;
		}

		public String getDetails() {
			return details;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getBuyNum() {
			return buyNum;
		}

		public void setBuyNum(String buyNum) {
			this.buyNum = buyNum;
		}
	}
}
