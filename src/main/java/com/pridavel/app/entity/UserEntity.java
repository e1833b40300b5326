/*
 * Holds a data object with a userid and usertoken pair. Unlike the other wrapper classes here, it
 * does not extend BaseEntity, so it has none of that class's members.
 */
package com.pridavel.app.entity;

public class UserEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String userid;
		private String usertoken;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getUsertoken() {
			return usertoken;
		}

		public void setUsertoken(String usertoken) {
			this.usertoken = usertoken;
		}
	}
}
