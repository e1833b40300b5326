/*
 * Lists goods rows as DataBean items with catid, imgUrl, proName, detail, price, buyNum, level and
 * two mbn fields. The row resembles Home_Domestic_Entity.DataBean but uses other names, such as
 * imgUrl for img and proName for name. The two are not related by inheritance, so code for one
 * cannot take the other without copying fields.
 */
package com.pridavel.app.entity;

import java.util.List;

public class NewFactionListEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String catid;
		private String imgUrl;
		private String proName;
		private String detail;
		private String price;
		private String buyNum;
		/**
		 * An int that defaults to 0, while mbn_details stays a String that is null when unset.
		 */
		private int mbn_detailsType;
		private String level;
		private String mbn_details;

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getProName() {
			return proName;
		}

		public void setProName(String proName) {
			this.proName = proName;
		}

		public String getDetail() {
			return detail;
		}

		public void setDetail(String detail) {
			this.detail = detail;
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

		public int getMbn_detailsType() {
			return mbn_detailsType;
		}

		public void setMbn_detailsType(int mbn_detailsType) {
			this.mbn_detailsType = mbn_detailsType;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getMbn_details() {
			return mbn_details;
		}

		public void setMbn_details(String mbn_details) {
			this.mbn_details = mbn_details;
		}
	}
}
