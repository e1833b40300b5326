/*
 * Describes one cart line as mutable fields: product text, pricing strings, a quantity string, an
 * image list and a selected flag. Nothing computes or checks values across fields, so money is not
 * derived here from unitprice and purchase_quantity. Whoever changes one of them has to keep the
 * others in step.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 购物车商品
 */
public class EcCartItem {
	private String goods_id;
	private String title;
	private String category;
	private String linkedName;
	private String address;
	private String unit;
	/**
	 * Unit price, minimum sale and quantity are all text, so compare or total them only after
	 * parsing; as Strings, "10" sorts before "9".
	 */
	private String unitprice;
	private String minsell;
	private String purchase_quantity;
	private String money;
	private List<String> images;
	/**
	 * A primitive, so it is false until set and can never be null, unlike every other field here.
	 */
	private boolean selected;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLinkedName() {
		return linkedName;
	}

	public void setLinkedName(String linkedName) {
		this.linkedName = linkedName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(String unitprice) {
		this.unitprice = unitprice;
	}

	public String getMinsell() {
		return minsell;
	}

	public void setMinsell(String minsell) {
		this.minsell = minsell;
	}

	public String getPurchase_quantity() {
		return purchase_quantity;
	}

	public void setPurchase_quantity(String purchase_quantity) {
		this.purchase_quantity = purchase_quantity;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
