/*
 * Response wrapper nesting the buyer rows one level down, as data.list, so both data and list need
 * null checks.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 买家列表
 */
public class BuyerEntity extends BaseEntity {
	private BuyerList data;

	public BuyerList getData() {
		return data;
	}

	public void setData(BuyerList data) {
		this.data = data;
	}

	public static class BuyerList {
		private List<Buyer> list;

		public List<Buyer> getList() {
			return list;
		}

		public void setList(List<Buyer> list) {
			this.list = list;
		}
	}
}
