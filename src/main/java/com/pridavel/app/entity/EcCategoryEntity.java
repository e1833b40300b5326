/*
 * Wraps a BaseEntity response around an EcCategory holding one list of EcCategoryFirst items, null
 * until set.
 */
package com.pridavel.app.entity;

import java.util.List;

public class EcCategoryEntity extends BaseEntity {
	private EcCategory data;

	public EcCategory getData() {
		return data;
	}

	public void setData(EcCategory data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating an EcCategory needs an enclosing EcCategoryEntity
	 * instance.
	 */
	public class EcCategory {
		private List<EcCategoryFirst> list;

		public List<EcCategoryFirst> getList() {
			return list;
		}

		public void setList(List<EcCategoryFirst> list) {
			this.list = list;
		}

	}

}
