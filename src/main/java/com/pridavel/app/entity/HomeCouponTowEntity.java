/*
 * Wraps a list of Strings under data.data, read as getData().getData(). Both levels are null until
 * set, and the class does not extend BaseEntity.
 */
package com.pridavel.app.entity;

import java.util.List;

public class HomeCouponTowEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private List<String> data;

		public List<String> getData() {
			return data;
		}

		public void setData(List<String> data) {
			this.data = data;
		}
	}
}
