/*
 * Wraps a news list response as data.list, so reading items takes getData().getList(), with null
 * possible at either level.
 */
package com.pridavel.app.entity;

import java.util.List;

public class NewsEntity extends BaseEntity {
	private NewsList data;

	public NewsList getData() {
		return data;
	}

	public void setData(NewsList data) {
		this.data = data;
	}

	public static class NewsList {
		private List<News> list;

		public List<News> getList() {
			return list;
		}

		public void setList(List<News> list) {
			this.list = list;
		}
	}
}
