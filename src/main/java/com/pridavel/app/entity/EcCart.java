/*
 * Wraps the cart in two levels, data and then list, so items are reached by getData().getList();
 * either step returns null if it was never set.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 购物车
 */
public class EcCart extends BaseEntity {
	private EcCartList data;

	public EcCartList getData() {
		return data;
	}

	public void setData(EcCartList data) {
		this.data = data;
	}

	public static class EcCartList {
		private List<EcCartItem> list;

		public List<EcCartItem> getList() {
			return list;
		}

		public void setList(List<EcCartItem> list) {
			this.list = list;
		}
	}
}
