/*
 * Holds one browsing record: category name, varieties, money, time and a list of small image
 * references, all strings.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 浏览记录
 */
public class Browser {
	private String catname;
	private String varieties;
	private String money;
	private String time;
	/**
	 * May be null or empty; nothing here guarantees an image, so check before taking index 0.
	 */
	private List<String> small_images;

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getVarieties() {
		return varieties;
	}

	public void setVarieties(String varieties) {
		this.varieties = varieties;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<String> getSmall_images() {
		return small_images;
	}

	public void setSmall_images(List<String> small_images) {
		this.small_images = small_images;
	}
}
