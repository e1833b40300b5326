/*
 * Holds one response whose data payload describes a single place: name, phone and address text,
 * opening-time bounds, adult, team and child values, a cover image, and two lists that reuse the
 * product-detail image and review shapes through empty subclasses. The outer class and DataBean
 * both declare Serializable, so the whole object can travel as one serialized value, but that
 * works only if the list implementations and every element type are serializable as well.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

public class NewPickEntity extends BaseEntity implements Serializable {
	/**
	 * Null until setData is called, so readers must check it before going into DataBean.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private String catid;
		private String name;
		private String phone;
		/**
		 * Opening time is kept as two separate strings, start then end; nothing here parses them
		 * or checks that start comes before end.
		 */
		private String openTimeSta;
		private String openTimeEnd;
		private String img;
		private String wifi;
		private String address;
		/**
		 * Adult, team and child are held as text, not numbers, so a caller doing arithmetic must
		 * parse each one and handle null or non-numeric values itself.
		 */
		private String adult;
		private String team;
		private String child;
		private String shareMax;
		private List<ImgDetailsBean> img_details;
		private List<RemarkBean> remark;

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

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getOpenTimeSta() {
			return openTimeSta;
		}

		public void setOpenTimeSta(String openTimeSta) {
			this.openTimeSta = openTimeSta;
		}

		public String getOpenTimeEnd() {
			return openTimeEnd;
		}

		public void setOpenTimeEnd(String openTimeEnd) {
			this.openTimeEnd = openTimeEnd;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getWifi() {
			return wifi;
		}

		public void setWifi(String wifi) {
			this.wifi = wifi;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAdult() {
			return adult;
		}

		public void setAdult(String adult) {
			this.adult = adult;
		}

		public String getTeam() {
			return team;
		}

		public void setTeam(String team) {
			this.team = team;
		}

		public String getChild() {
			return child;
		}

		public void setChild(String child) {
			this.child = child;
		}

		public String getShareMax() {
			return shareMax;
		}

		public void setShareMax(String shareMax) {
			this.shareMax = shareMax;
		}

		public List<ImgDetailsBean> getImg_details() {
			return img_details;
		}

		public void setImg_details(List<ImgDetailsBean> img_details) {
			this.img_details = img_details;
		}

		public List<RemarkBean> getRemark() {
			return remark;
		}

		public void setRemark(List<RemarkBean> remark) {
			this.remark = remark;
		}

		/**
		 * 详情图片，与商品详情的图片项相同
		 */
		public static class ImgDetailsBean extends DetailsEntity.DataBean.ImgMapBean {
		}

		/**
		 * 评价，与商品详情的评价项相同
		 */
		public static class RemarkBean extends DetailsEntity.DataBean.RemarkBean {
		}
	}
}
