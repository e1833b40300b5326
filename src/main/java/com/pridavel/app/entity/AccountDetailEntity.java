/*
 * Response wrapper whose data holds a single value, freetotal, kept as a string as given.
 */
package com.pridavel.app.entity;

/**
 * 账户详情
 */
public class AccountDetailEntity extends BaseEntity {
	private AccountDetail data;

	public AccountDetail getData() {
		return data;
	}

	public void setData(AccountDetail data) {
		this.data = data;
	}

	public static class AccountDetail {
		/**
		 * Held as a string, so no number format is checked here.
		 */
		private String freetotal;

		public String getFreetotal() {
			return freetotal;
		}

		public void setFreetotal(String freetotal) {
			this.freetotal = freetotal;
		}
	}
}
