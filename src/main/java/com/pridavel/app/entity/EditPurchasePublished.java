/*
 * Takes every field PurchasePublished declares and adds one String, number, which is stored as
 * given with no format check.
 */
package com.pridavel.app.entity;

import com.pridavel.app.entity.post.PurchasePublished;

/**
 * 修改求购记录：发布求购的参数加上记录编号number
 */
public class EditPurchasePublished extends PurchasePublished {
	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
