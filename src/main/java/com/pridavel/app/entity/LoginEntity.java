/*
 * Holds the login result under data as four Strings: userid, usertype, usertoken and phone.
 * usertype is text, so checks against it must use equals. The entity only stores these values and
 * does nothing with them.
 */
package com.pridavel.app.entity;

public class LoginEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String userid;
		private String usertype;
		private String usertoken;
		private String phone;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getUsertype() {
			return usertype;
		}

		public void setUsertype(String usertype) {
			this.usertype = usertype;
		}

		public String getUsertoken() {
			return usertoken;
		}

		public void setUsertoken(String usertoken) {
			this.usertoken = usertoken;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
