/*
 * Holds one evaluation entry as seven String fields with no logic. Numeric-looking fields such as
 * startnum and goodsquantity have to be parsed before any arithmetic.
 */
package com.pridavel.app.entity;

/**
 * 评价
 */
public class Evaluation {
	private String cursor;
	private String realname;
	private String avatar;
	private String content;
	/**
	 * Kept as text: Integer.parseInt("4") yields 4, while a null or blank value throws
	 * NumberFormatException, so check the value before parsing.
	 */
	private String startnum;
	private String goodsquantity;
	/**
	 * A plain String rather than a date type, so sorting on this field compares text, not time.
	 */
	private String goodscreatedate;

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStartnum() {
		return startnum;
	}

	public void setStartnum(String startnum) {
		this.startnum = startnum;
	}

	public String getGoodsquantity() {
		return goodsquantity;
	}

	public void setGoodsquantity(String goodsquantity) {
		this.goodsquantity = goodsquantity;
	}

	public String getGoodscreatedate() {
		return goodscreatedate;
	}

	public void setGoodscreatedate(String goodscreatedate) {
		this.goodscreatedate = goodscreatedate;
	}
}
