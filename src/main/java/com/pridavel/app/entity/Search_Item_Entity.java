/*
 * Wraps a response whose data is a list of entries, each holding a name and a level as strings.
 */
package com.pridavel.app.entity;

import java.util.List;

public class Search_Item_Entity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String name;
		/**
		 * level is text, so ordering by it compares characters; "10" sorts before "9" unless the
		 * values are parsed first.
		 */
		private String level;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}
	}
}
