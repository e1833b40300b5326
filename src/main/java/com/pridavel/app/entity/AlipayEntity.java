/*
 * Response wrapper carrying one string, sign, inside data; nothing here checks or changes its
 * content.
 */
package com.pridavel.app.entity;

/**
 * 支付宝支付签名
 */
public class AlipayEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String sign;

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
