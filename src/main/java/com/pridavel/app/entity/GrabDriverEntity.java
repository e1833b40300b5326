/*
 * Wraps a BaseEntity response around a GrabDriverList whose single list holds GrabDriver entries,
 * null until set.
 */
package com.pridavel.app.entity;

import java.util.List;

public class GrabDriverEntity extends BaseEntity {
	private GrabDriverList data;

	public GrabDriverList getData() {
		return data;
	}

	public void setData(GrabDriverList data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so instances need an enclosing GrabDriverEntity.
	 */
	public class GrabDriverList {
		private List<GrabDriver> list;

		public List<GrabDriver> getList() {
			return list;
		}

		public void setList(List<GrabDriver> list) {
			this.list = list;
		}
	}
}
