/*
 * Wraps a page of Point records as data.list together with a total kept as a string; total is
 * stored, not computed from the list size.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PointEntity extends BaseEntity {
	private PointList data;

	public PointList getData() {
		return data;
	}

	public void setData(PointList data) {
		this.data = data;
	}

	public static class PointList {
		private List<Point> list;
		private String total;

		public List<Point> getList() {
			return list;
		}

		public void setList(List<Point> list) {
			this.list = list;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}
	}
}
