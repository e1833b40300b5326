/*
 * The parent is written fully qualified because it shares this class's simple name.
 */
package com.pridavel.app.entity;

/**
 * 求购的报价列表项：报价提交的字段加上单位unit
 */
public class PurchaseQuote extends com.pridavel.app.entity.post.PurchaseQuote {
	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
