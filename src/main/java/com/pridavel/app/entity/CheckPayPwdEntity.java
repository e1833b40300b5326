/*
 * Test isset with "1".equals(...) so a null isset reads as not set instead of throwing.
 */
package com.pridavel.app.entity;

/**
 * 是否已设置支付密码，isset为"1"表示已设置
 */
public class CheckPayPwdEntity extends BaseEntity {
	private PayPwd data;

	public PayPwd getData() {
		return data;
	}

	public void setData(PayPwd data) {
		this.data = data;
	}

	public static class PayPwd {
		private String isset;

		public String getIsset() {
			return isset;
		}

		public void setIsset(String isset) {
			this.isset = isset;
		}
	}
}
