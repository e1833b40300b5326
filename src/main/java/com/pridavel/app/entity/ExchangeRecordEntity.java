/*
 * Wraps records as data and then list, so getData().getList() yields them. The wrapper itself is
 * not declared Serializable, but each ExchangeRecord it holds is.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 积分兑换记录列表
 */
public class ExchangeRecordEntity extends BaseEntity {
	private ExchangeRecordList data;

	public ExchangeRecordList getData() {
		return data;
	}

	public void setData(ExchangeRecordList data) {
		this.data = data;
	}

	public static class ExchangeRecordList {
		private List<ExchangeRecord> list;

		public List<ExchangeRecord> getList() {
			return list;
		}

		public void setList(List<ExchangeRecord> list) {
			this.list = list;
		}
	}
}
