/*
 * Wraps a list of PointMall items under data, together with the user's current point total.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PointMallEntity extends BaseEntity {
	private PointMallList data;

	public PointMallList getData() {
		return data;
	}

	public void setData(PointMallList data) {
		this.data = data;
	}

	public class PointMallList {
		/**
		 * The point total is kept as a string, so parse it before any arithmetic or comparison.
		 */
		private String myintegraltotal;// 当前多少积分
		private List<PointMall> list;

		public String getMyintegraltotal() {
			return myintegraltotal;
		}

		public void setMyintegraltotal(String myintegraltotal) {
			this.myintegraltotal = myintegraltotal;
		}

		public List<PointMall> getList() {
			return list;
		}

		public void setList(List<PointMall> list) {
			this.list = list;
		}
	}
}
