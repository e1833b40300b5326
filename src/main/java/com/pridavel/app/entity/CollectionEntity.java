/*
 * Response wrapper whose data is a list of saved items. Each DataBean carries the item's fields as
 * strings plus two booleans, ischecked and isvisb, which start false and change only when a caller
 * sets them.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String catid;
		private String name;
		private String img;
		private String level;
		private String details;
		/**
		 * shop_money is a string, so any arithmetic needs parsing first.
		 */
		private String shop_money;
		private String mbn_details;
		private String mbn_detailsType;
		/**
		 * goodStatus is a string whose values this class does not check.
		 */
		private String goodStatus;
		// 本地状态：是否勾选、是否显示勾选框
		private boolean ischecked;
		/**
		 * Both flags default to false, so a freshly read list shows every item unchecked with the
		 * box hidden.
		 */
		private boolean isvisb;

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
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

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getDetails() {
			return details;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getShop_money() {
			return shop_money;
		}

		public void setShop_money(String shop_money) {
			this.shop_money = shop_money;
		}

		public String getMbn_details() {
			return mbn_details;
		}

		public void setMbn_details(String mbn_details) {
			this.mbn_details = mbn_details;
		}

		public String getMbn_detailsType() {
			return mbn_detailsType;
		}

		public void setMbn_detailsType(String mbn_detailsType) {
			this.mbn_detailsType = mbn_detailsType;
		}

		public String getGoodStatus() {
			return goodStatus;
		}

		public void setGoodStatus(String goodStatus) {
			this.goodStatus = goodStatus;
		}

		public boolean ischecked() {
			return ischecked;
		}

		public void setIschecked(boolean ischecked) {
			this.ischecked = ischecked;
		}

		public boolean isvisb() {
			return isvisb;
		}

		public void setIsvisb(boolean isvisb) {
			this.isvisb = isvisb;
		}
	}
}
