/*
 * Holds one points record: a cursor, a title and an integral amount, all strings, so the amount
 * needs parsing before any sum.
 */
package com.pridavel.app.entity;

public class Point {
	private String cursor;
	private String title;
	private String integral;

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
