/*
 * Holds a user-summary response in three levels: the entity's data, then a DataBean that only
 * wraps a Baseinfo, then Baseinfo with the profile fields and pending counts. Reaching a count
 * means getData().getBaseinfo().getWaitPayNum(), and each step returns null if that level was
 * never set.
 */
package com.pridavel.app.entity;

public class NewUserInfo extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private Baseinfo baseinfo;

		public Baseinfo getBaseinfo() {
			return baseinfo;
		}

		public void setBaseinfo(Baseinfo baseinfo) {
			this.baseinfo = baseinfo;
		}
	}

	/**
	 * Declared beside DataBean rather than inside it, so it is referenced as NewUserInfo.Baseinfo.
	 * Every count is a String, so it can be shown directly, but any numeric test needs parsing
	 * first, with a guard for null or non-digit text.
	 */
	public static class Baseinfo {
		private String avatar;
		private String mobile;
		private String points;
		private String couponNum;
		private String waitPayNum;
		private String waitPushNum;
		private String waitBackMoneyNum;
		private String waitAcceptNum;

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getPoints() {
			return points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public String getCouponNum() {
			return couponNum;
		}

		public void setCouponNum(String couponNum) {
			this.couponNum = couponNum;
		}

		public String getWaitPayNum() {
			return waitPayNum;
		}

		public void setWaitPayNum(String waitPayNum) {
			this.waitPayNum = waitPayNum;
		}

		public String getWaitPushNum() {
			return waitPushNum;
		}

		public void setWaitPushNum(String waitPushNum) {
			this.waitPushNum = waitPushNum;
		}

		public String getWaitBackMoneyNum() {
			return waitBackMoneyNum;
		}

		public void setWaitBackMoneyNum(String waitBackMoneyNum) {
			this.waitBackMoneyNum = waitBackMoneyNum;
		}

		public String getWaitAcceptNum() {
			return waitAcceptNum;
		}

		public void setWaitAcceptNum(String waitAcceptNum) {
			this.waitAcceptNum = waitAcceptNum;
		}
	}
}
