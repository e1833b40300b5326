/*
 * Lists shop goods as DataBean rows of String fields: category id, name, image, push time, status
 * and several counters. DataBean implements Serializable, while the outer entity declares nothing
 * of its own. So this code marks single rows for serialization, not the list wrapper.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的店铺商品
 */
public class FarmMyShop extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * No serialVersionUID is declared, so the JVM derives one; changing these fields breaks the
	 * reading of rows serialized before the change.
	 */
	public static class DataBean implements Serializable {
		private String catid;
		private String proName;
		private String img;
		private String pushTime;
		private String status;
		/**
		 * scanNum, remarkNum and payNum are counts held as text, so parse them before adding or
		 * comparing.
		 */
		private String scanNum;
		private String collection;
		private String remarkNum;
		private String payNum;

		public String getCatid() {
			return catid;
		}

		public void setCatid(String catid) {
			this.catid = catid;
		}

		public String getProName() {
			return proName;
		}

		public void setProName(String proName) {
			this.proName = proName;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getPushTime() {
			return pushTime;
		}

		public void setPushTime(String pushTime) {
			this.pushTime = pushTime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getScanNum() {
			return scanNum;
		}

		public void setScanNum(String scanNum) {
			this.scanNum = scanNum;
		}

		public String getCollection() {
			return collection;
		}

		public void setCollection(String collection) {
			this.collection = collection;
		}

		public String getRemarkNum() {
			return remarkNum;
		}

		public void setRemarkNum(String remarkNum) {
			this.remarkNum = remarkNum;
		}

		public String getPayNum() {
			return payNum;
		}

		public void setPayNum(String payNum) {
			this.payNum = payNum;
		}
	}
}
