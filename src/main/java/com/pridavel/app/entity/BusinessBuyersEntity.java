/*
 * Response wrapper whose data holds a list of BusinessBuyer entries, reached as
 * getData().getList(); the list is null, not empty, when never set.
 */
package com.pridavel.app.entity;

import java.util.List;

public class BusinessBuyersEntity extends BaseEntity {
	private BusinessBuyerList data;

	public BusinessBuyerList getData() {
		return data;
	}

	public void setData(BusinessBuyerList data) {
		this.data = data;
	}

	public class BusinessBuyerList {
		private List<BusinessBuyer> list;

		public List<BusinessBuyer> getList() {
			return list;
		}

		public void setList(List<BusinessBuyer> list) {
			this.list = list;
		}

	}


}
