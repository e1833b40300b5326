/*
 * Holds a BaseEntity response whose data is a public list of MyPrice entries, each a flat set of
 * public String fields with no accessors.
 */
package com.pridavel.app.entity;

import java.util.List;

public class MyPriceEntity extends BaseEntity {
	public List<MyPrice> data;

	public class MyPrice {
		public String id;
		public String realname;
		public String address;
		public String ctime;
		public String addressId;
		/**
		 * num, shippweight and money are Strings like every other field, so any arithmetic on them
		 * needs the caller to parse them first.
		 */
		public String num;
		public String state;
		public String userid;
		public String mobile;
		public String productnot;
		public String end;
		public String receivecitycode;
		public String start;
		public String shippweight;
		public String ordername;
		public String origintime;
		public String cityid;
		public String unit;
		public String receivetime;
		public String originproid;
		public String catid;
		public String receiveaddress;
		public String money;
		public String receivecityid;
		public String origincityid;
		public String origincitycode;
		public String orderid;
		public String originaddress;
		public String receiveproid;
	}

}
