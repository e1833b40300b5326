/*
 * Holds one quote's detail as six String fields with plain accessors. None is parsed or checked,
 * so an unset field reads null.
 */
package com.pridavel.app.entity;

public class QuoteDetail {
	/**
	 * price and total are stored independently, and nothing here keeps total consistent with
	 * price.
	 */
	private String price;
	private String total;
	private String suppliers;
	private String realname;
	private String phone;
	private String status;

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

	public String getSuppliers() {
		return suppliers;
	}

	public void setSuppliers(String suppliers) {
		this.suppliers = suppliers;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
