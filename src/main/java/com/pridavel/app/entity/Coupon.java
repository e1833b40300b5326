/*
 * Holds one coupon row: its own id and couponid, title, content, total, end time, status and
 * cursor, all as strings. Serializable, so a picked coupon can go whole into a Bundle or Intent
 * extra.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
	/**
	 * id and couponid are separate fields; keep them apart when matching.
	 */
	private String id;
	private String couponid;
	private String title;
	private String content;
	private String total;
	private String endtime;
	/**
	 * status is text with no values checked here; compare with equals.
	 */
	private String status;
	private String cursor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
}
