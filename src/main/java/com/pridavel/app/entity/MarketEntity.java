/*
 * Wraps markets as data and then list; getData().getList() returns the stored list itself, so
 * changes to it show up in the entity.
 */
package com.pridavel.app.entity;

import java.util.List;

public class MarketEntity extends BaseEntity {
	private MarketList data;

	public MarketList getData() {
		return data;
	}

	public void setData(MarketList data) {
		this.data = data;
	}

	public static class MarketList {
		private List<Market> list;

		public List<Market> getList() {
			return list;
		}

		public void setList(List<Market> list) {
			this.list = list;
		}
	}
}
