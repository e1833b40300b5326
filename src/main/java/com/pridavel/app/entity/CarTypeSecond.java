/*
 * Getters only; compare proid with a CarTypeFirst id using equals, as both are strings.
 */
package com.pridavel.app.entity;

/**
 * 车辆类型（二级车型），proid 为所属配送工具的 id
 */
public class CarTypeSecond {
	private String id;
	private String proid;
	private String name;

	public String getId() {
		return id;
	}

	public String getProid() {
		return proid;
	}

	public String getName() {
		return name;
	}
}
