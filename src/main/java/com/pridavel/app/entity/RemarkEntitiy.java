/*
 * Wraps a response whose data is a list of the nested DataBean items, adding that list to what
 * BaseEntity carries.
 */
package com.pridavel.app.entity;

import java.util.List;

public class RemarkEntitiy extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * 评价列表项：商品详情的评价项加上评价图片imgMap
	 */
	public static class DataBean extends DetailsEntity.DataBean.RemarkBean {
		private List<String> imgMap;

		/**
		 * Returns the stored list itself; a null here means no list was set.
		 */
		public List<String> getImgMap() {
			return imgMap;
		}

		public void setImgMap(List<String> imgMap) {
			this.imgMap = imgMap;
		}
	}
}
