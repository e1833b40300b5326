/*
 * One entry in a list of nearby vehicles, made of plain fields with getters and setters and no
 * logic. Sizes, weight, coordinates and distance are all Strings, so callers parse them before
 * arithmetic. The driver's details sit in a nested Order.CarUserInfo.
 */
package com.pridavel.app.entity;

/**
 * 附近车辆列表
 * 
 *
 */

public class Car {

	private String carcid;
	private String carcname;
	private String cartypename;
	/**
	 * Dimensions and load are kept as text exactly as set; no unit or format is checked here.
	 */
	private String carlong;
	private String carwidth;
	private String cartype;
	private String carheight;
	private String carweight;

	private String carnum;// 车牌号carnum
	/**
	 * Three fixed photo slots instead of a list; any of them may be null.
	 */
	private String carphoto1;// 图片1carphoto1
	private String carphoto2;// 图片2carphoto2
	private String carphoto3;// 图片3carphoto3
	private String cursor;// 服务器返回标识cursor
	
	private String caruserid;
	private String lng;// 经度
	private String lat;// 纬度
	/**
	 * The field name starts with a capital letter, so a mapper matching field names reads and
	 * writes the key Distance, not distance. The accessors still use getDistance and setDistance.
	 */
	private String Distance;// 距离
	private String address;// 地址

	private String utime;// 更新时间utime
	private String triptype; // 车挂类型triptype
	/**
	 * Reuses the nested type CarUserInfo from Order, so this entry's driver details have the same
	 * shape as an order's.
	 */
	private Order.CarUserInfo caruserinfo;

	public String getTriptype() {
		return triptype;
	}

	public void setTriptype(String triptype) {
		this.triptype = triptype;
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public String getCaruserid() {
		return caruserid;
	}

	public void setCaruserid(String caruserid) {
		this.caruserid = caruserid;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public String getCartypename() {
		return cartypename;
	}

	public void setCartypename(String cartypename) {
		this.cartypename = cartypename;
	}

	public String getCarcid() {
		return carcid;
	}

	public void setCarcid(String carcid) {
		this.carcid = carcid;
	}

	public String getCarcname() {
		return carcname;
	}

	public void setCarcname(String carcname) {
		this.carcname = carcname;
	}

	public String getCarlong() {
		return carlong;
	}

	public void setCarlong(String carlong) {
		this.carlong = carlong;
	}

	public String getCarwidth() {
		return carwidth;
	}

	public void setCarwidth(String carwidth) {
		this.carwidth = carwidth;
	}

	public String getCarheight() {
		return carheight;
	}

	public void setCarheight(String carheight) {
		this.carheight = carheight;
	}

	public String getCarweight() {
		return carweight;
	}

	public void setCarweight(String carweight) {
		this.carweight = carweight;
	}

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getDistance() {
		return Distance;
	}

	/**
	 * The lowercase parameter is assigned to the capitalized field; no this prefix is needed
	 * because the names differ in case.
	 */
	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCarphoto1() {
		return carphoto1;
	}

	public void setCarphoto1(String carphoto1) {
		this.carphoto1 = carphoto1;
	}

	public String getCarphoto2() {
		return carphoto2;
	}

	public void setCarphoto2(String carphoto2) {
		this.carphoto2 = carphoto2;
	}

	public String getCarphoto3() {
		return carphoto3;
	}

	public void setCarphoto3(String carphoto3) {
		this.carphoto3 = carphoto3;
	}

	/**
	 * Returns the nested object itself, so changes made through it show up in this Car.
	 */
	public Order.CarUserInfo getCaruserinfo() {
		return caruserinfo;
	}

	public void setCaruserinfo(Order.CarUserInfo caruserinfo) {
		this.caruserinfo = caruserinfo;
	}


}
