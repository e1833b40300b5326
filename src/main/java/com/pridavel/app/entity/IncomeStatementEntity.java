/*
 * Keeps everything in public fields: data points to a Date that maps String keys to lists of
 * ItemIncome, plus an OrtherInfo carrying totalIn and totalOut strings.
 */
package com.pridavel.app.entity;

import java.util.List;
import java.util.Map;

/**
 * 收支明细 数据实体
 */
public class IncomeStatementEntity extends BaseEntity {

	public static class ItemIncome {

		@Override
		public String toString() {
			return "ItemIncome [cdate=" + cdate + ", cursor=" + cursor
					+ ", flownum=" + flownum + ", money=" + money + ", note="
					+ note + ", stype=" + stype + ", typeid=" + typeid
					+ ", typename=" + typename + ", time=" + time + "]";
		}

		public String cdate;
		public String cursor;
		public String flownum;
		public String money;
		public String note;
		public int stype;
		public int typeid;
		public String typename;
		public String time;

		public ItemIncome(String time) {
			super();
			this.time = time;
		}

		public ItemIncome() {
		}
	}

	/**
	 * Date here is the nested class below, not java.util.Date, which this file does not import.
	 */
	public Date data;

	public static class Date {
		public Map<String, List<ItemIncome>> list;
		public OrtherInfo ortherInfo;
	}
	
	public static class OrtherInfo {
		public String totalIn;
		public String totalOut;
	}

}
