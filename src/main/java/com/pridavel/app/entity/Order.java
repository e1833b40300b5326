/*
 * Holds one order record with no wrapper: an id and cursor, three separate status strings, the
 * price, the load type and weight, a pickup group and a delivery group, two discussion texts, and
 * two contact objects. The pickup fields (city id, city name, address, longitude, latitude, time)
 * mirror the receive fields one for one. Every scalar is a String, so coordinates, money and
 * weight need parsing before use, and all fields stay null until set.
 */
package com.pridavel.app.entity;

public class Order {
	private String orderid;
	private String cursor;
	/**
	 * Three status values are stored side by side; nothing in this class derives one from another
	 * or keeps them consistent.
	 */
	private String status;
	private String shipperstatus;
	private String caruserstatus;
	private String caruserid;
	/**
	 * Text, not a number: "100.5" must be parsed before arithmetic, and sorting these strings puts
	 * "9" after "10".
	 */
	private String money;
	private String shipptype;
	private String shippweight;
	private String origincityid;
	private String origincityname;
	private String originaddress;
	/**
	 * Longitude and latitude are kept as strings, so map code must parse both, for example "116.4"
	 * to 116.4, and guard against null or malformed text.
	 */
	private String originlng;
	private String originlat;
	private String origintime;
	private String receivecityid;
	private String receivecityname;
	private String receiveaddress;
	/**
	 * Delivery coordinates follow the same string rule as originlng and originlat.
	 */
	private String receivelng;
	private String receivelat;
	private String receivetime;
	private String carerdiscuss;
	private String shipperdiscuss;
	/**
	 * Either contact object can be null independently of the other; a shipper value is also a
	 * CarUserInfo, so code taking CarUserInfo accepts both.
	 */
	private ShipperUserInfo shipperuserinfo;
	private CarUserInfo caruserinfo;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShipperstatus() {
		return shipperstatus;
	}

	public void setShipperstatus(String shipperstatus) {
		this.shipperstatus = shipperstatus;
	}

	public String getCaruserstatus() {
		return caruserstatus;
	}

	public void setCaruserstatus(String caruserstatus) {
		this.caruserstatus = caruserstatus;
	}

	public String getCaruserid() {
		return caruserid;
	}

	public void setCaruserid(String caruserid) {
		this.caruserid = caruserid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getShipptype() {
		return shipptype;
	}

	public void setShipptype(String shipptype) {
		this.shipptype = shipptype;
	}

	public String getShippweight() {
		return shippweight;
	}

	public void setShippweight(String shippweight) {
		this.shippweight = shippweight;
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

	public String getOrigintime() {
		return origintime;
	}

	public void setOrigintime(String origintime) {
		this.origintime = origintime;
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

	public String getReceivetime() {
		return receivetime;
	}

	public void setReceivetime(String receivetime) {
		this.receivetime = receivetime;
	}

	public String getCarerdiscuss() {
		return carerdiscuss;
	}

	public void setCarerdiscuss(String carerdiscuss) {
		this.carerdiscuss = carerdiscuss;
	}

	public String getShipperdiscuss() {
		return shipperdiscuss;
	}

	public void setShipperdiscuss(String shipperdiscuss) {
		this.shipperdiscuss = shipperdiscuss;
	}

	public ShipperUserInfo getShipperuserinfo() {
		return shipperuserinfo;
	}

	public void setShipperuserinfo(ShipperUserInfo shipperuserinfo) {
		this.shipperuserinfo = shipperuserinfo;
	}

	public CarUserInfo getCaruserinfo() {
		return caruserinfo;
	}

	public void setCaruserinfo(CarUserInfo caruserinfo) {
		this.caruserinfo = caruserinfo;
	}

	/**
	 * 货主信息，字段与司机信息相同：realname, avatar, phone
	 */
	public static class ShipperUserInfo extends CarUserInfo {
	}

	/**
	 * Base contact type for both parties; adding a field here also adds it to ShipperUserInfo
	 * through inheritance.
	 */
	public static class CarUserInfo {
		private String realname;
		private String avatar;
		private String phone;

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

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
