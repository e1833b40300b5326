/*
 * Response wrapper whose data is a single BusinessSellerDetail object rather than a list.
 */
package com.pridavel.app.entity;

public class BusinessSellerDetailEntity extends BaseEntity{
	
	private BusinessSellerDetail data;

	public BusinessSellerDetail getData() {
		return data;
	}

	public void setData(BusinessSellerDetail data) {
		this.data = data;
	}

	

}
