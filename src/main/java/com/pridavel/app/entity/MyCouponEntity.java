/*
 * Lists coupons as Serializable DataBean rows of Strings: id, eTime, couponIf, openType and
 * couponMoney.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

public class MyCouponEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		private String id;
		/**
		 * The accessors are getETime and setETime, so JavaBeans introspection names the property
		 * ETime, because two leading capitals are kept. Field-based mapping sees eTime instead,
		 * and renaming either side can split the two.
		 */
		private String eTime;
		private String couponIf;
		private String openType;
		private String couponMoney;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getETime() {
			return eTime;
		}

		public void setETime(String eTime) {
			this.eTime = eTime;
		}

		public String getCouponIf() {
			return couponIf;
		}

		public void setCouponIf(String couponIf) {
			this.couponIf = couponIf;
		}

		public String getOpenType() {
			return openType;
		}

		public void setOpenType(String openType) {
			this.openType = openType;
		}

		public String getCouponMoney() {
			return couponMoney;
		}

		public void setCouponMoney(String couponMoney) {
			this.couponMoney = couponMoney;
		}
	}
}
