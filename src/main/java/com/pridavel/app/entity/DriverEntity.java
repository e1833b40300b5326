/*
 * Holds a list of DataBean rows, each a flat set of String fields for one order: an orderid, phone
 * numbers, address text, a time and a coordinate pair. The wrapper adds only data to what
 * BaseEntity supplies. getData hands back the stored list itself, so any edit a caller makes to it
 * is seen by every later reader.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 司机配送单
 */
public class DriverEntity extends BaseEntity {
	/**
	 * Null until setData is called, so callers must check for null as well as for an empty list.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String orderid;
		private String bookPhone;
		private String doorDetauls;
		private String preTime;
		private String reName;
		private String rePhone;
		private String reDetails;
		/**
		 * Both coordinates are text and need parsing before numeric use; for example
		 * Double.parseDouble("30.5") gives 30.5, while parsing a null value throws
		 * NullPointerException.
		 */
		private String latitude;
		private String longitude;

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getBookPhone() {
			return bookPhone;
		}

		public void setBookPhone(String bookPhone) {
			this.bookPhone = bookPhone;
		}

		public String getDoorDetauls() {
			return doorDetauls;
		}

		public void setDoorDetauls(String doorDetauls) {
			this.doorDetauls = doorDetauls;
		}

		public String getPreTime() {
			return preTime;
		}

		public void setPreTime(String preTime) {
			this.preTime = preTime;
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

		public String getReDetails() {
			return reDetails;
		}

		public void setReDetails(String reDetails) {
			this.reDetails = reDetails;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}
	}
}
