/*
 * Wraps a list of SupportWithdrawWay entries under data. Both data and list start null.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 提现银行
 */
public class SupportWithdrawWayEntity extends BaseEntity {

	private SupportWithdrawWayList data;

	public SupportWithdrawWayList getData() {
		return data;
	}

	public void setData(SupportWithdrawWayList data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing SupportWithdrawWayEntity.
	 */
	public class SupportWithdrawWayList {
		private List<SupportWithdrawWay> list;

		public List<SupportWithdrawWay> getList() {
			return list;
		}

		public void setList(List<SupportWithdrawWay> list) {
			this.list = list;
		}
	}
}
