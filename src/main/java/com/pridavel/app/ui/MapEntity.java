/*
 * Holds a vehicle position reply: data carries latitude and longitude as strings, and the class
 * has only getters, so any caller needing numbers must parse them itself.
 */
package com.pridavel.app.ui;

import com.pridavel.app.entity.BaseEntity;

/**
 * 车辆位置（/orderhandle/userll）
 */
public class MapEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String latitude;
		private String longitude;

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}
	}
}
