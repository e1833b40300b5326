/*
 * With no setters, data and carNum are filled only by direct field writes; otherwise they stay
 * null and 0.
 */
package com.pridavel.app.entity;

/**
 * 购物车商品数量 /ec_shoppingcart/getnum
 */
public class NumEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int carNum;

		public int getCarNum() {
			return carNum;
		}
	}
}
