/*
 * Holds fourteen String values, including id, price and createdate, behind getter and setter pairs
 * with no other behaviour. Every value is stored and returned as given, unset fields read back as
 * null, and no field depends on another.
 */
package com.pridavel.app.entity.post;

public class PurchaseQuote {
	/**
	 * id is plain text like the rest; nothing here ensures it is set, so a caller using it to
	 * refer back must check it for null first.
	 */
	private String id;
	/**
	 * price is kept as text, so "12.50" and "12.5" are different values here; comparing or summing
	 * prices needs parsing and a plan for null or bad text.
	 */
	private String price;
	private String realname;
	private String phone;
	private String originaddress;
	private String gytype;
	private String note;
	private String tdtype;
	private String ncycle;
	/**
	 * createdate has no format check; whatever text the setter receives is what the getter
	 * returns.
	 */
	private String createdate;
	private String content;
	private String mainproducts;
	private String supplylimit;
	private String suppliers;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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

	public String getOriginaddress() {
		return originaddress;
	}

	public void setOriginaddress(String originaddress) {
		this.originaddress = originaddress;
	}

	public String getGytype() {
		return gytype;
	}

	public void setGytype(String gytype) {
		this.gytype = gytype;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTdtype() {
		return tdtype;
	}

	public void setTdtype(String tdtype) {
		this.tdtype = tdtype;
	}

	public String getNcycle() {
		return ncycle;
	}

	public void setNcycle(String ncycle) {
		this.ncycle = ncycle;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMainproducts() {
		return mainproducts;
	}

	public void setMainproducts(String mainproducts) {
		this.mainproducts = mainproducts;
	}

	public String getSupplylimit() {
		return supplylimit;
	}

	public void setSupplylimit(String supplylimit) {
		this.supplylimit = supplylimit;
	}

	public String getSuppliers() {
		return suppliers;
	}

	public void setSuppliers(String suppliers) {
		this.suppliers = suppliers;
	}
}
