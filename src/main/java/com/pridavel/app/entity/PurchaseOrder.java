/*
 * Carries one purchase order as eleven String fields with matching accessors. Values are stored
 * exactly as set, with no parsing or validation.
 */
package com.pridavel.app.entity;

public class PurchaseOrder {
	private String cursor;
	private String orderid;
	private String status;
	private String title;
	private String num;
	private String unit;
	/**
	 * price, num and total are separate strings, and nothing here computes total from the others;
	 * price "5" and num "3" can sit beside whatever total the setter was given.
	 */
	private String price;
	private String total;
	private String phone;
	private String createtime;
	private String buydisscuz;

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * status is plain text, and no allowed set of values is enforced here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getBuydisscuz() {
		return buydisscuz;
	}

	public void setBuydisscuz(String buydisscuz) {
		this.buydisscuz = buydisscuz;
	}
}
