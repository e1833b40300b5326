/*
 * Wraps sign-in status, day count and point values under data. Its int fields are 0 until
 * assigned.
 */
package com.pridavel.app.entity;

public class UserSignPointEntity extends BaseEntity {
	public Data data;

	public static class Data {
		/** 是否签到 */
		public int isSign;
		/** 签到天数 */
		public int time;
		/** 当前积分 */
		public int point;
		/** 下次签到获得积分 */
		public int NextDayPoint;

	}
}
