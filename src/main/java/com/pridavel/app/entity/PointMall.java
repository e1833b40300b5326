/*
 * Holds one exchangeable item: id, title, image, integral cost, price, freenum and content text.
 * It is Serializable, so an item can be handed on as one value, and every field is a String that
 * stays null until set; integral and price must be parsed before any comparison, since "900" sorts
 * after "1000" as text.
 */
package com.pridavel.app.entity;

import java.io.Serializable;

public class PointMall implements Serializable {
	private String goodsid;
	private String title;
	private String img;
	private String integral;
	private String price;
	private String freenum;
	private String content;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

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

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFreenum() {
		return freenum;
	}

	public void setFreenum(String freenum) {
		this.freenum = freenum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
