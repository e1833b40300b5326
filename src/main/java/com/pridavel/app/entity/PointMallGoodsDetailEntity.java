/*
 * Wraps a single PointMall item under data, which is null until setData runs.
 */
package com.pridavel.app.entity;

public class PointMallGoodsDetailEntity extends BaseEntity {
	private PointMall data;

	public PointMall getData() {
		return data;
	}

	public void setData(PointMall data) {
		this.data = data;
	}
}
