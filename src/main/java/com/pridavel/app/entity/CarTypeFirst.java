/*
 * Getters only, with no setters; list may be null when not filled.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 配送工具（一级车型），list 为其下的车辆类型
 */
public class CarTypeFirst {
	private String id;
	private String name;
	private List<CarTypeSecond> list;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<CarTypeSecond> getList() {
		return list;
	}
}
