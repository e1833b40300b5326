package com.pridavel.app.constant;

/**
 * 数据库版本号
 */
public class DbVersions {

	/**
	 * 地区的数据库版本号
	 */
	public static final int AREA_VERSION = 1;
	
}
