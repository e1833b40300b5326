/*
 * Carries hot home content under data as two lists: hotList of goods rows and focus of image
 * entries.
 */
package com.pridavel.app.entity;

import java.util.List;

public class Home_Hot_Entity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * Elements are HotListBean, which adds nothing to Home_Domestic_Entity.DataBean, so code
		 * that handles rows from the domestic list reads them unchanged.
		 */
		private List<HotListBean> hotList;
		private List<FocusBean> focus;

		public List<HotListBean> getHotList() {
			return hotList;
		}

		public void setHotList(List<HotListBean> hotList) {
			this.hotList = hotList;
		}

		public List<FocusBean> getFocus() {
			return focus;
		}

		public void setFocus(List<FocusBean> focus) {
			this.focus = focus;
		}

		/**
		 * Same goods row as Home_Domestic_Entity.DataBean.
		 */
		public static class HotListBean extends Home_Domestic_Entity.DataBean {
		}

		/**
		 * 首页轮播图，与FocusImage相同
		 */
		public static class FocusBean extends FocusImage {
		}
	}
}
