/*
 * Record of one vehicle: id, type, size, load, photos, year, plate, driver image and a review
 * status, all as Strings with plain getters and setters. It is a separate class from
 * entity.post.CarInfo, which DaoUtils stores as a draft; the two names differ only in letter case.
 */
package com.pridavel.app.entity;

/**
 * 获取 我的车型信息
 * 
 *
 */

public class Carinfo {
	/**
	 * Unlike Car, this record has its own id field and a verifystatus, and no coordinates,
	 * distance or cursor.
	 */
	private String id;// carid
	private String cartype;
	private String cartypename;
	private String carcid;
	private String carcname;// 车型Name
	/**
	 * Three fixed photo slots, any of which may be null; cardriverimg below is a fourth, separate
	 * image field.
	 */
	private String carphoto1;// 图片
	private String carphoto2;// 图片
	private String carphoto3;// 图片
	/**
	 * Sizes and load are text as set, so parse them before comparing: in string order "10" sorts
	 * before "9".
	 */
	private String carlong;// 车长
	private String carwidth;// 车宽
	private String carheight;// 车高
	private String carweight;// 车载量

	/**
	 * Stored as a String, so compare with "0" or "1" rather than numbers; other values are not
	 * rejected here.
	 */
	private String verifystatus;// 审核状态 ：[0:提交认证/认证失败, 1:已提交待审核]
	private String caryear;// 车辆了年限
	private String carnum;// 车牌号carnum
	private String cardriverimg;

	public String getCarweight() {
		return carweight;
	}

	public void setCarweight(String carweight) {
		this.carweight = carweight;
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

	public String getVerifystatus() {
		return verifystatus;
	}

	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
	}

	public String getCaryear() {
		return caryear;
	}

	public void setCaryear(String caryear) {
		this.caryear = caryear;
	}

	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public String getCardriverimg() {
		return cardriverimg;
	}

	public void setCardriverimg(String cardriverimg) {
		this.cardriverimg = cardriverimg;
	}

}
