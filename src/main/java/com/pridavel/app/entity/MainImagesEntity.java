/*
 * Wraps a BaseEntity response around a FocusImageList whose single list holds FocusImage entries,
 * null until set.
 */
package com.pridavel.app.entity;

import java.util.List;

public class MainImagesEntity extends BaseEntity {
	private FocusImageList data;

	public FocusImageList getData() {
		return data;
	}

	public void setData(FocusImageList data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so instances need an enclosing MainImagesEntity.
	 */
	public class FocusImageList {
		private List<FocusImage> list;

		public List<FocusImage> getList() {
			return list;
		}

		public void setList(List<FocusImage> list) {
			this.list = list;
		}

	}

}
