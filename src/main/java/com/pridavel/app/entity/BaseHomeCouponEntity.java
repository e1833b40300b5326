/*
 * Only data.type is held here; it does not extend BaseEntity, unlike wrappers such as
 * AlipayEntity.
 */
package com.pridavel.app.entity;

/**
 * 首页活动弹窗，先按type区分再解析
 */
public class BaseHomeCouponEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String type;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
