/*
 * Takes every field SupplyPublished declares and adds one String, number, which is stored as given
 * with no format check.
 */
package com.pridavel.app.entity;

import com.pridavel.app.entity.post.SupplyPublished;

/**
 * 修改供应记录：发布供应的参数加上记录编号number
 */
public class EditSupplyPublished extends SupplyPublished {
	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
