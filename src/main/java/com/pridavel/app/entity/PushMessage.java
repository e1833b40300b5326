/*
 * Pairs an int msgType with an orderid string. msgType reads 0 until set, so an unset value cannot
 * be told apart from an explicit 0.
 */
package com.pridavel.app.entity;

public class PushMessage {
	private int msgType;
	private String orderid;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
