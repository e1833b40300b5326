/*
 * Holds one image entry as four Strings: bigimg, url, title and pageid.
 * Home_Hot_Entity.DataBean.FocusBean extends it without adding fields, so code written for
 * FocusImage also accepts those objects.
 */
package com.pridavel.app.entity;

/**
 * 轮播图
 */
public class FocusImage {
	private String bigimg;
	private String url;
	private String title;
	private String pageid;

	public String getBigimg() {
		return bigimg;
	}

	public void setBigimg(String bigimg) {
		this.bigimg = bigimg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPageid() {
		return pageid;
	}

	public void setPageid(String pageid) {
		this.pageid = pageid;
	}
}
