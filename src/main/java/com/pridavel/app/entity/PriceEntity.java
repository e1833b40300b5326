/*
 * Wraps a list of Price records as data.list; getData() and getList() can each return null.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PriceEntity extends BaseEntity {
	private PriceList data;

	public PriceList getData() {
		return data;
	}

	public void setData(PriceList data) {
		this.data = data;
	}

	public static class PriceList {
		private List<Price> list;

		public List<Price> getList() {
			return list;
		}

		public void setList(List<Price> list) {
			this.list = list;
		}
	}
}
