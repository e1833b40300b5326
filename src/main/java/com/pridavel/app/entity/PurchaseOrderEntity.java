/*
 * Wraps a response whose data object holds a list of PurchaseOrder rows, adding that payload to
 * what BaseEntity carries.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PurchaseOrderEntity extends BaseEntity {
	private PurchaseOrderList data;

	public PurchaseOrderList getData() {
		return data;
	}

	public void setData(PurchaseOrderList data) {
		this.data = data;
	}

	public static class PurchaseOrderList {
		private List<PurchaseOrder> list;

		/**
		 * Returns the stored list itself, or null when none was set, so callers should check
		 * before iterating.
		 */
		public List<PurchaseOrder> getList() {
			return list;
		}

		public void setList(List<PurchaseOrder> list) {
			this.list = list;
		}
	}
}
