/*
 * Wraps a BaseEntity response around a VarietyList whose single list holds EcCategoryThird
 * records.
 */
package com.pridavel.app.entity;

import java.util.List;

public class EcVarietyEntity extends BaseEntity {
	private VarietyList data;

	public VarietyList getData() {
		return data;
	}

	public void setData(VarietyList data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so it is tied to an enclosing EcVarietyEntity instance.
	 */
	public class VarietyList {
		private List<EcCategoryThird> list;

		public List<EcCategoryThird> getList() {
			return list;
		}

		public void setList(List<EcCategoryThird> list) {
			this.list = list;
		}

	}

}
