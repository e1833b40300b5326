/*
 * One buyer entry in a BusinessBuyersEntity list, made of plain fields with getters and setters
 * and no logic. Every scalar, counts and coordinates included, is a String, so callers must parse
 * buyercount, lng or lat before using them as numbers.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 买家求购列表
 * 
 *
 */
public class BusinessBuyer {

	private String logo;
	private String yearmoney;
	private String address;
	private String buyercount; // 成交订单
	/**
	 * Reuses PurchaseDetail.ProductMore as its element type instead of a type of its own, so
	 * changes there change this list too.
	 */
	private List<PurchaseDetail.ProductMore> categorys; // 询价单分类
	/**
	 * cityid and citycode are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String cityid;
	private String marketid; // 市场id
	private String marketname; // 市场名称
	private String cursor;

	private String proid;
	private String citycode;
	/**
	 * Coordinates are held as text and stay null unless set, so check for null before parsing.
	 */
	private String lng;
	private String lat;

	/**
	 * Nested list of Buyer inside each entry; it is null, not empty, when never set.
	 */
	private List<Buyer> buyers;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getYearmoney() {
		return yearmoney;
	}

	public void setYearmoney(String yearmoney) {
		this.yearmoney = yearmoney;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBuyercount() {
		return buyercount;
	}

	public void setBuyercount(String buyercount) {
		this.buyercount = buyercount;
	}

	public List<PurchaseDetail.ProductMore> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<PurchaseDetail.ProductMore> categorys) {
		this.categorys = categorys;
	}

	public String getMarketid() {
		return marketid;
	}

	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}

	public String getMarketname() {
		return marketname;
	}

	public void setMarketname(String marketname) {
		this.marketname = marketname;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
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

	public List<Buyer> getBuyers() {
		return buyers;
	}

	public void setBuyers(List<Buyer> buyers) {
		this.buyers = buyers;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

}
