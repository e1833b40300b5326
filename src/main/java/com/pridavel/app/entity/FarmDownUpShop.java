/*
 * Carries one status String under data. Check data for null first, and compare status with equals,
 * since == on Strings tests identity.
 */
package com.pridavel.app.entity;

/**
 * 商品上下架结果，status为"2"已下架、"3"已上架
 */
public class FarmDownUpShop extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
