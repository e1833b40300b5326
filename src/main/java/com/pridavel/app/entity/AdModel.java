/*
 * Plain holder for one slide: image, link and title, each a string set and read through its own
 * accessors.
 */
package com.pridavel.app.entity;

/**
 * 广告轮播项
 */
public class AdModel {
	private String imageUrl;
	private String linkUrl;
	private String title;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
