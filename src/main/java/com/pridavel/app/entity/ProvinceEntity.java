/*
 * Holds a response whose data is a list of id and name pairs; its fields are provinceid and
 * province, not Province's proid and proname, and no conversion between the two types exists here.
 */
package com.pridavel.app.entity;

import java.util.List;

public class ProvinceEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String provinceid;
		private String province;

		public String getProvinceid() {
			return provinceid;
		}

		public void setProvinceid(String provinceid) {
			this.provinceid = provinceid;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}
	}
}
