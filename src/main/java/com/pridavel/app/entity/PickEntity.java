/*
 * Holds a response whose data is a list of place entries, each with an id, name, image, address,
 * distance text, bought count, a float rating and adult, child and team values.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PickEntity extends BaseEntity {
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
		private String address;
		/**
		 * Distance is text, so sorting entries by it needs parsing; as strings, "12" sorts before
		 * "3".
		 */
		private String distance;
		private String buyNum;
		/**
		 * A float defaulting to 0.0, so an entry with no rating set reads the same as a rating of
		 * zero.
		 */
		private float goodLevel;
		private String adult;
		private String child;
		private String team;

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

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getBuyNum() {
			return buyNum;
		}

		public void setBuyNum(String buyNum) {
			this.buyNum = buyNum;
		}

		public float getGoodLevel() {
			return goodLevel;
		}

		public void setGoodLevel(float goodLevel) {
			this.goodLevel = goodLevel;
		}

		public String getAdult() {
			return adult;
		}

		public void setAdult(String adult) {
			this.adult = adult;
		}

		public String getChild() {
			return child;
		}

		public void setChild(String child) {
			this.child = child;
		}

		public String getTeam() {
			return team;
		}

		public void setTeam(String team) {
			this.team = team;
		}
	}
}
