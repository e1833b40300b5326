/*
 * Same shape as the other list wrappers: rows of Car sit at data.list, and either level may be
 * null.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 附近车辆列表
 */
public class CarListEntity extends BaseEntity {
	private CarList data;

	public CarList getData() {
		return data;
	}

	public void setData(CarList data) {
		this.data = data;
	}

	public static class CarList {
		private List<Car> list;

		public List<Car> getList() {
			return list;
		}

		public void setList(List<Car> list) {
			this.list = list;
		}
	}
}
