/*
 * Mutable bean describing one vehicle: its type, three photo slots, plate, purchase year, an
 * ID-card image, size and load figures, volume, a trip type and a list of regularly run routes.
 * Every measurement is kept as a String, so nothing here checks units, numbers or ranges. Every
 * field starts null until its setter runs.
 */
package com.pridavel.app.entity.post;

import com.pridavel.app.entity.Lineinfo;

import java.util.List;

public class CarInfo {
	private String id;
	private String cartype;
	private String carcid;// 车型

	/**
	 * Three fixed photo slots rather than a list; a slot that is never set stays null.
	 */
	private String carphoto1;// 车辆照片
	private String carphoto2;// 车辆照片
	private String carphoto3;// 车辆照片

	private String carnum;// 车牌号
	private String caryear;// 购车年份

	private String cardriverimg;// 身份证照

	/**
	 * Dimensions and load are free text, so callers must parse them before comparing them or doing
	 * arithmetic.
	 */
	private String carlong;// 车长
	private String carwidth;// 车宽
	private String carweight;// 载重

	private String carheight;// 高
	/**
	 * The setter stores the caller's list and the getter returns that same reference, so edits
	 * made through either side are seen by the other. The field is null until set.
	 */
	private List<Lineinfo> often_route;//常跑路线
	public List<Lineinfo> getOften_route() {
		return often_route;
	}

	public void setOften_route(List<Lineinfo> often_route) {
		this.often_route = often_route;
	}

	/**
	 * Declared among the accessors, but it is an ordinary instance field like the rest; its
	 * position in the class has no effect.
	 */
	private String carcubage;// 容积

	public String getCarcubage() {
		return carcubage;
	}

	public void setCarcubage(String carcubage) {
		this.carcubage = carcubage;
	}

	/**
	 * Plain String with no fixed set of allowed values enforced here.
	 */
	private String triptype;

	public String getTriptype() {
		return triptype;
	}

	public void setTriptype(String triptype) {
		this.triptype = triptype;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public String getCarcid() {
		return carcid;
	}

	public void setCarcid(String carcid) {
		this.carcid = carcid;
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

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public String getCaryear() {
		return caryear;
	}

	public void setCaryear(String caryear) {
		this.caryear = caryear;
	}

	public String getCardriverimg() {
		return cardriverimg;
	}

	public void setCardriverimg(String cardriverimg) {
		this.cardriverimg = cardriverimg;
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

}
