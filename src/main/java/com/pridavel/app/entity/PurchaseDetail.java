/*
 * Holds one purchase record in a single flat class: ids and numbering, product category and
 * variety data, quantity, unit, price and total, a date range, location and contact fields,
 * receiver details and two lists of extra data. All scalars are strings with no checks, every
 * field starts null, and the specifications list is a public field without accessors while every
 * other field is private behind a getter and setter.
 */
package com.pridavel.app.entity;

import java.util.List;

public class PurchaseDetail {
	private String orderid;
	private String number;
	private String title;
	private String bigpid;
	private String pid;
	private String pidname;
	private String catname;
	/**
	 * Plain strings, one per variety; the list is null rather than empty until set.
	 */
	private List<String> varieties;
	private String productnot;
	/**
	 * Quantity, unit, price and total are independent strings: total is not computed from num
	 * times price here, so a record with num "2" and price "5" can still carry any total.
	 */
	private String num;
	private String unit;
	private String price;
	private String total;
	private String quotenum;
	/**
	 * Start and end are kept as text; nothing checks that start is not after end.
	 */
	private String start;
	private String end;
	private String cityid;
	private String address;
	private String content;
	private String realname;
	private String mobile;
	private String key;
	private String userid;
	/**
	 * Each entry is a ProductMore, which holds only a catname; it is distinct from the top-level
	 * catname field.
	 */
	private List<ProductMore> more;
	private String ctime;
	private String status;
	private String buydisscuz;
	/**
	 * Receiver name, phone and address sit alongside realname, mobile and address, so a record can
	 * hold two contact sets that are never merged.
	 */
	private String receiver;
	private String recemobile;
	private String receiveaddress;
	private String typeid;
	private String infoid;
	/**
	 * Public with no getter or setter, so code reads and writes it directly; code that works only
	 * through accessors will not see it.
	 */
	public List<Specification> specifications;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBigpid() {
		return bigpid;
	}

	public void setBigpid(String bigpid) {
		this.bigpid = bigpid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPidname() {
		return pidname;
	}

	public void setPidname(String pidname) {
		this.pidname = pidname;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public List<String> getVarieties() {
		return varieties;
	}

	public void setVarieties(List<String> varieties) {
		this.varieties = varieties;
	}

	public String getProductnot() {
		return productnot;
	}

	public void setProductnot(String productnot) {
		this.productnot = productnot;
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

	public String getQuotenum() {
		return quotenum;
	}

	public void setQuotenum(String quotenum) {
		this.quotenum = quotenum;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public List<ProductMore> getMore() {
		return more;
	}

	public void setMore(List<ProductMore> more) {
		this.more = more;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBuydisscuz() {
		return buydisscuz;
	}

	public void setBuydisscuz(String buydisscuz) {
		this.buydisscuz = buydisscuz;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getRecemobile() {
		return recemobile;
	}

	public void setRecemobile(String recemobile) {
		this.recemobile = recemobile;
	}

	public String getReceiveaddress() {
		return receiveaddress;
	}

	public void setReceiveaddress(String receiveaddress) {
		this.receiveaddress = receiveaddress;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	/**
	 * Nested holder for one extra category name inside the more list.
	 */
	public static class ProductMore {
		private String catname;

		public String getCatname() {
			return catname;
		}

		public void setCatname(String catname) {
			this.catname = catname;
		}
	}
}
