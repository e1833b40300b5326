/*
 * Public-field holder for a custom push message: top-level type and txt plus a Data payload that
 * has its own type and a nested Message.
 */
package com.pridavel.app.entity;

/**
 * 推送的自定义消息体解析
 */
public class JPushEntity {

	public String type;
	public Data data;
	public String txt;

	public class Data {
		public String type;
		public String viewid;
		public String url;
		public String title;
		public Message message;
		public String datetime;
	}

	public class Message {
		public String id;
		public String message;
	}
}
