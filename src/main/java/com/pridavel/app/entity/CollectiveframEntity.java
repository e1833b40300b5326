/*
 * Wraps one detail record in data: address, wifi, three prices, start and end times and a list of
 * images. Every value is a string, so prices and times are neither parsed nor compared here.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 采摘园详情
 */
public class CollectiveframEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String address;
		private String wifi;
		/**
		 * Adult, child and team prices are separate strings; a total needs each parsed first.
		 */
		private String adultPrice;
		private String childPrice;
		private String teamPrice;
		/**
		 * staTime and endTime are strings; their order is not checked, so an end before the start
		 * is kept as given.
		 */
		private String staTime;
		private String endTime;
		private List<ImgMapBean> imgMap;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getWifi() {
			return wifi;
		}

		public void setWifi(String wifi) {
			this.wifi = wifi;
		}

		public String getAdultPrice() {
			return adultPrice;
		}

		public void setAdultPrice(String adultPrice) {
			this.adultPrice = adultPrice;
		}

		public String getChildPrice() {
			return childPrice;
		}

		public void setChildPrice(String childPrice) {
			this.childPrice = childPrice;
		}

		public String getTeamPrice() {
			return teamPrice;
		}

		public void setTeamPrice(String teamPrice) {
			this.teamPrice = teamPrice;
		}

		public String getStaTime() {
			return staTime;
		}

		public void setStaTime(String staTime) {
			this.staTime = staTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public List<ImgMapBean> getImgMap() {
			return imgMap;
		}

		public void setImgMap(List<ImgMapBean> imgMap) {
			this.imgMap = imgMap;
		}

		/**
		 * Each image entry wraps a single img string, so an image is read as
		 * imgMap.get(i).getImg().
		 */
		public static class ImgMapBean {
			private String img;

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}
		}
	}
}
