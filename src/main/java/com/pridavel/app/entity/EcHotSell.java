/*
 * Pairs a logo string with a title string; both are null until set, and nothing else is stored.
 */
package com.pridavel.app.entity;

/**
 * 热销/热供
 */
public class EcHotSell {
	private String logo;
	private String title;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
