/*
 * Wraps the review status as a plain int in data; the code's meanings are listed in the class
 * comment and nothing here checks its range.
 */
package com.pridavel.app.ui.fragment;

import com.pridavel.app.entity.BaseEntity;

/**
 * 商家入驻审核状态 /shoper/status：1 未提交申请，2 待审核，3 审核通过，4 审核失败
 */
public class Status extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private int status;

		public int getStatus() {
			return status;
		}
	}
}
