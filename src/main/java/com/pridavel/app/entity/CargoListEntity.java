/*
 * Cargo rows sit at data.list, two levels down, and nothing here makes either level non-null.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 货源列表
 */
public class CargoListEntity extends BaseEntity {
	private CargoList data;

	public CargoList getData() {
		return data;
	}

	public void setData(CargoList data) {
		this.data = data;
	}

	public static class CargoList {
		private List<Cargo> list;

		public List<Cargo> getList() {
			return list;
		}

		public void setList(List<Cargo> list) {
			this.list = list;
		}
	}
}
