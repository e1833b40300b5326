/*
 * Holds a tool entry's name, url and icon as plain strings. None is checked, so an empty or
 * malformed url is stored as given.
 */
package com.pridavel.app.entity;

public class ToolApp {
	private String name;
	private String url;
	private String icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
