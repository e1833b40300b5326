/*
 * Plain holder for one news list item: title, link, image, source, time text, summary and a cursor
 * value, all strings that stay null until set.
 */
package com.pridavel.app.entity;

public class News {
	private String title;
	private String showurl;
	private String img;
	private String source;
	private String ctime;
	private String summary;
	/**
	 * Kept as an opaque string; nothing in this class reads or compares it.
	 */
	private String cursor;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShowurl() {
		return showurl;
	}

	public void setShowurl(String showurl) {
		this.showurl = showurl;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
}
