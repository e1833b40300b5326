/*
 * Holds data as a bare list of Strings with no per-entry object; the list is null until setData
 * runs.
 */
package com.pridavel.app.entity;

import java.util.List;

public class HotSearchEntity extends BaseEntity {
	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
