/*
 * Lists rows whose DataBean subclass adds nothing, so the Home_Domestic_Entity.DataBean getters
 * read every field.
 */
package com.pridavel.app.entity;

import java.util.List;

public class Home_Imported_entity extends BaseEntity {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Same goods row as Home_Domestic_Entity.DataBean.
	 */
	public static class DataBean extends Home_Domestic_Entity.DataBean {
	}
}
