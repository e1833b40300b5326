/*
 * Response wrapper for sellers: data holds the list of BusinessSeller plus a todaypublish string
 * beside it.
 */
package com.pridavel.app.entity;

import java.util.List;

public class BusinessSellerEntity extends BaseEntity {
	private BusinessSellerList data;

	public BusinessSellerList getData() {
		return data;
	}

	public void setData(BusinessSellerList data) {
		this.data = data;
	}

	public class BusinessSellerList {
		/**
		 * Kept as a String on the data level, not on each seller, so there is one value for the
		 * whole list.
		 */
		private String todaypublish;
		public String getTodaypublish() {
			return todaypublish;
		}

		public void setTodaypublish(String todaypublish) {
			this.todaypublish = todaypublish;
		}

		private List<BusinessSeller> list;

		public List<BusinessSeller> getList() {
			return list;
		}

		public void setList(List<BusinessSeller> list) {
			this.list = list;
		}

	}

}
