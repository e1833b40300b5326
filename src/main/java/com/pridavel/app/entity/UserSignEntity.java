/*
 * Wraps a sign-in result whose nested Date class carries the streak, point values and this month's
 * SignData entries. Date is this class's own static type, not java.util.Date.
 */
package com.pridavel.app.entity;

import java.util.List;

public class UserSignEntity extends BaseEntity {
	public Date data;

	public static class Date {
		/** 连续签到天数 */
		public int days;
		/** 本次签到是否成功 */
		public int isSign;
		/** 本月签到数据 */
		public List<SignData> list;

		/** 当前积分 */
		public int currentPoint;
		/** 本次签到增加积分 */
		public int point;
		/** 下次签到获得积分 */
		public int NextDayPoint;

	}

	public static class SignData {
		/** 签到时间 */
		public String cdate;
	}
}
