/*
 * Read-only holder of an added service's id and name; no setters.
 */
package com.pridavel.app.entity;

/**
 * 货源增值服务
 */
public class AddedService {
	private String sid;
	private String name;

	public String getSid() {
		return sid;
	}

	public String getName() {
		return name;
	}
}
