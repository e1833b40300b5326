/*
 * Wraps a list of PublishedGoodsItem entries as data.list; reading items takes
 * getData().getList(), with null possible at both steps.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PublishedGoodsListEntity extends BaseEntity {
	private PublishedGoodsList data;

	public PublishedGoodsList getData() {
		return data;
	}

	public void setData(PublishedGoodsList data) {
		this.data = data;
	}

	public static class PublishedGoodsList {
		private List<PublishedGoodsItem> list;

		public List<PublishedGoodsItem> getList() {
			return list;
		}

		public void setList(List<PublishedGoodsItem> list) {
			this.list = list;
		}
	}
}
