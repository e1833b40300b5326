/*
 * Holder with public, mutable fields for the year, month and day passed to CalendarCard listeners.
 */
package com.pridavel.app.view.calendar;

/**
 * 日历上的一天，month 为 1~12
 */
public class CustomDate {
	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}
}
