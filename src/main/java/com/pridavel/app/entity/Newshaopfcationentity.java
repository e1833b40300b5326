/*
 * Holds a response whose data is a flat list of entries, each with an id, a name, a count string
 * and a boolean flag.
 */
package com.pridavel.app.entity;

import java.util.List;

public class Newshaopfcationentity extends BaseEntity {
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
		private String num;
		/**
		 * A primitive, so it reads false until setIsdow(true) is called; its getter is named
		 * isdow() rather than getIsdow().
		 */
		private boolean isdow;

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

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public boolean isdow() {
			return isdow;
		}

		public void setIsdow(boolean isdow) {
			this.isdow = isdow;
		}
	}
}
