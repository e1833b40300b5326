/*
 * Response wrapper whose data is a list of address rows, each a serializable DataBean with
 * contact, region, details, coordinates and a default marker, all strings. Gson reads the key
 * default into defaultX through @SerializedName, since default is a Java keyword and cannot name a
 * field.
 */
package com.pridavel.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class DeliverQueryENtity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Serializable, so one row can go whole into a Bundle or Intent extra.
	 */
	public static class DataBean implements Serializable {
		private String addressid;
		private String name;
		private String phone;
		private String province;
		private String city;
		private String county;
		/**
		 * areaid is text too; compare with equals.
		 */
		private String areaid;
		private String details;
		private String addressnum;
		private String type;
		/**
		 * Keep this annotation if the field is renamed, or the default marker will no longer be
		 * read from the data.
		 */
		@SerializedName("default")
		private String defaultX;
		/**
		 * Coordinates are strings; a null or non-numeric value makes Double.parseDouble throw, so
		 * check before parsing.
		 */
		private String latitude;
		private String longitude;

		public String getAddressid() {
			return addressid;
		}

		public void setAddressid(String addressid) {
			this.addressid = addressid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getCounty() {
			return county;
		}

		public void setCounty(String county) {
			this.county = county;
		}

		public String getAreaid() {
			return areaid;
		}

		public void setAreaid(String areaid) {
			this.areaid = areaid;
		}

		public String getDetails() {
			return details;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getAddressnum() {
			return addressnum;
		}

		public void setAddressnum(String addressnum) {
			this.addressnum = addressnum;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getDefaultX() {
			return defaultX;
		}

		public void setDefaultX(String defaultX) {
			this.defaultX = defaultX;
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
