/*
 * Groups focus and news lists with a Baoxian object under data. Each part is set separately and
 * may be null on its own. focus uses FocusImage directly, not Home_Hot_Entity's FocusBean
 * subclass.
 */
package com.pridavel.app.entity;

import java.util.List;

public class MainEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private List<FocusImage> focus;
		private List<News> news;
		private Baoxian bx;

		public List<FocusImage> getFocus() {
			return focus;
		}

		public void setFocus(List<FocusImage> focus) {
			this.focus = focus;
		}

		public List<News> getNews() {
			return news;
		}

		public void setNews(List<News> news) {
			this.news = news;
		}

		public Baoxian getBx() {
			return bx;
		}

		public void setBx(Baoxian bx) {
			this.bx = bx;
		}
	}
}
