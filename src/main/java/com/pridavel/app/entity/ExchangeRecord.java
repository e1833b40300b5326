/*
 * Describes one points-exchange entry: status and point amounts as strings, recipient contact
 * fields, and two nested objects for the goods and the shipment. The record and both nested
 * classes implement Serializable. Every field is either a String or one of those classes, so a
 * whole record can be serialized with its nested parts.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * 积分兑换记录
 */
public class ExchangeRecord implements Serializable {
	/**
	 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from
	 * each class's shape. Adding or removing a field changes it, and older serialized copies then
	 * fail with InvalidClassException.
	 */
	private String cursor;
	private String status;
	/**
	 * Nothing here relates integral, integraltotal and num to one another; each is stored exactly
	 * as given.
	 */
	private String integral;
	private String integraltotal;
	private String num;
	private String contact;
	private String phone;
	private String address;
	private GoodsInfo goodsinfo;
	/**
	 * Null until set, so check getLogistics() for null before calling getWaybill() to avoid a
	 * NullPointerException.
	 */
	private Logistics logistics;

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIntegraltotal() {
		return integraltotal;
	}

	public void setIntegraltotal(String integraltotal) {
		this.integraltotal = integraltotal;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public GoodsInfo getGoodsinfo() {
		return goodsinfo;
	}

	public void setGoodsinfo(GoodsInfo goodsinfo) {
		this.goodsinfo = goodsinfo;
	}

	public Logistics getLogistics() {
		return logistics;
	}

	public void setLogistics(Logistics logistics) {
		this.logistics = logistics;
	}

	public static class GoodsInfo implements Serializable {
		private String title;
		private String img;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}

	public static class Logistics implements Serializable {
		private String companyname;
		private String waybill;

		public String getCompanyname() {
			return companyname;
		}

		public void setCompanyname(String companyname) {
			this.companyname = companyname;
		}

		public String getWaybill() {
			return waybill;
		}

		public void setWaybill(String waybill) {
			this.waybill = waybill;
		}
	}
}
