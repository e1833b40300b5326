/*
 * Key naming a tutorial page; its value is the same as its field name.
 */
package com.pridavel.app.constant;

/**
 * 教学页面
 *
 */
public class TeachPages {
	
	public static final String PAGE_SELECT_DISPLAY = "PAGE_SELECT_DISPLAY";
}
