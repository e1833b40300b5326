/*
 * Immutable record for one area: an id and parent id that link areas to their children, a display
 * name, and coordinates kept as strings.
 */
package com.pridavel.app.view.citymenu.entity;

/**
 * 省、市、区一级地区。id 为行政区划代码，pid 为上级地区的 id，省级的 pid 为 "0"。
 */
public class Area {
	/**
	 * Parent id of top-level areas; the popup passes it to DaoUtils.findSubAreas to load its first
	 * column.
	 */
	public static final String ROOT_ID = "0";

	private String id;
	private String pid;
	private String name;
	private String lng;
	private String lat;

	public Area(String id, String pid, String name, String lng, String lat) {
		this.id = id;
		this.pid = pid;
		this.name = name;
		this.lng = lng;
		this.lat = lat;
	}

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}
}
