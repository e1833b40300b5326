/*
 * Holds one supply order as a flat set of String fields, a String array of images and a public
 * specifications list, with a plain getter and setter for each private field. The fields fall into
 * groups: goods and pricing, the seller, an origin address and a receiving address. Each address
 * group has a contact, a phone, a city id and name, a street address, and longitude and latitude
 * strings. Nothing is parsed, checked or defaulted. Because the class implements Serializable,
 * Java serialization writes every non-transient field, including the specifications list.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization requires the specifications list and each element in it to be serializable;
 * otherwise writing an instance throws NotSerializableException.
 */
public class SupplyOrder implements Serializable {
	private String orderid;
	private String cursor;
	private String number;
	private String infoid;
	private String title;
	private String bigpid;
	private String pid;
	private String pidname;
	private String catid;
	private String catname;
	private String num;
	private String unit;
	/**
	 * price, money, total and minsell are independent strings, and no setter recalculates another;
	 * setting price to "8" and num to "5" leaves total as whatever was set before.
	 */
	private String price;
	private String money;
	private String moneyType;
	private String total;
	private String shuai;
	private String minsell;
	private String[] images;
	/**
	 * start and end are raw strings, so comparing them as dates needs parsing first.
	 */
	private String start;
	private String end;
	private String ctime;
	/**
	 * status is plain text, and no allowed set of values is enforced here.
	 */
	private String status;
	private String selldisscuz;
	private String content;
	private String userid;
	private String realname;
	private String mobile;
	/**
	 * key is stored and returned unchanged; nothing in this class reads it.
	 */
	private String key;
	private String cityid;
	private String address;
	private String origincontact;
	private String originphone;
	private String origincityid;
	private String origincityname;
	private String originaddress;
	/**
	 * Coordinates are text, so a caller must parse them; Double.parseDouble("120.15") gives
	 * 120.15, while a null value throws NullPointerException.
	 */
	private String originlng;
	private String originlat;
	/**
	 * The receiving group mixes short names (receid, recemobile) with long ones (receivecontact,
	 * receivecityid). The accessors follow each field name exactly, so the getter is
	 * getRecemobile, not getReceivemobile.
	 */
	private String receid;
	private String receivecontact;
	private String recemobile;
	private String receivecityid;
	private String receivecityname;
	private String receiveaddress;
	private String receivelng;
	private String receivelat;
	/**
	 * This public field has no accessor, so code reads and writes it directly; it is null until
	 * assigned.
	 */
	public List<Specification> specifications;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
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

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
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

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getShuai() {
		return shuai;
	}

	public void setShuai(String shuai) {
		this.shuai = shuai;
	}

	public String getMinsell() {
		return minsell;
	}

	public void setMinsell(String minsell) {
		this.minsell = minsell;
	}

	/**
	 * Returns the array itself, so writing into the returned array changes this order's images; it
	 * is null when never set.
	 */
	public String[] getImages() {
		return images;
	}

	/**
	 * Stores the caller's array reference, so later changes the caller makes to that array show up
	 * here.
	 */
	public void setImages(String[] images) {
		this.images = images;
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

	public String getSelldisscuz() {
		return selldisscuz;
	}

	public void setSelldisscuz(String selldisscuz) {
		this.selldisscuz = selldisscuz;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	/**
	 * The origin and receive groups are set one field at a time. Nothing ties a city id to its
	 * city name, so both must be set together for them to stay consistent.
	 */
	public String getOrigincontact() {
		return origincontact;
	}

	public void setOrigincontact(String origincontact) {
		this.origincontact = origincontact;
	}

	/**
	 * originphone and mobile are separate fields, and setting one never fills the other.
	 */
	public String getOriginphone() {
		return originphone;
	}

	public void setOriginphone(String originphone) {
		this.originphone = originphone;
	}

	public String getOrigincityid() {
		return origincityid;
	}

	public void setOrigincityid(String origincityid) {
		this.origincityid = origincityid;
	}

	public String getOrigincityname() {
		return origincityname;
	}

	public void setOrigincityname(String origincityname) {
		this.origincityname = origincityname;
	}

	public String getOriginaddress() {
		return originaddress;
	}

	public void setOriginaddress(String originaddress) {
		this.originaddress = originaddress;
	}

	public String getOriginlng() {
		return originlng;
	}

	public void setOriginlng(String originlng) {
		this.originlng = originlng;
	}

	public String getOriginlat() {
		return originlat;
	}

	public void setOriginlat(String originlat) {
		this.originlat = originlat;
	}

	public String getReceid() {
		return receid;
	}

	public void setReceid(String receid) {
		this.receid = receid;
	}

	public String getReceivecontact() {
		return receivecontact;
	}

	public void setReceivecontact(String receivecontact) {
		this.receivecontact = receivecontact;
	}

	public String getRecemobile() {
		return recemobile;
	}

	public void setRecemobile(String recemobile) {
		this.recemobile = recemobile;
	}

	public String getReceivecityid() {
		return receivecityid;
	}

	public void setReceivecityid(String receivecityid) {
		this.receivecityid = receivecityid;
	}

	public String getReceivecityname() {
		return receivecityname;
	}

	public void setReceivecityname(String receivecityname) {
		this.receivecityname = receivecityname;
	}

	public String getReceiveaddress() {
		return receiveaddress;
	}

	public void setReceiveaddress(String receiveaddress) {
		this.receiveaddress = receiveaddress;
	}

	public String getReceivelng() {
		return receivelng;
	}

	public void setReceivelng(String receivelng) {
		this.receivelng = receivelng;
	}

	public String getReceivelat() {
		return receivelat;
	}

	public void setReceivelat(String receivelat) {
		this.receivelat = receivelat;
	}
}
