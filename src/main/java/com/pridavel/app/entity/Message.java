/*
 * Holds one message as seven Strings with plain accessors: title, url, cursor, content, avatar,
 * orderid and img. The class requires none of them, so orderid or url may be null. A caller
 * choosing between them must check for null first.
 */
package com.pridavel.app.entity;

public class Message {
	private String title;
	private String url;
	private String cursor;
	private String content;
	private String avatar;
	private String orderid;
	private String img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
