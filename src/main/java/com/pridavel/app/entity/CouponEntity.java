/*
 * Coupon rows sit at data.list, two levels down; neither level is guaranteed non-null, so check
 * both before reading.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponEntity extends BaseEntity {
	private CouponList data;

	public CouponList getData() {
		return data;
	}

	public void setData(CouponList data) {
		this.data = data;
	}

	public static class CouponList {
		private List<Coupon> list;

		public List<Coupon> getList() {
			return list;
		}

		public void setList(List<Coupon> list) {
			this.list = list;
		}
	}
}
