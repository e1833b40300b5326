/*
 * Wraps a list of id and county pairs in data; the list may be null, and ids are strings, so match
 * them with equals.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 区县列表
 */
public class CountyidEntity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		private String county;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCounty() {
			return county;
		}

		public void setCounty(String county) {
			this.county = county;
		}
	}
}
