/*
 * Adds to BaseEntity's reply fields a list of cityid and city string pairs, one DataBean per
 * entry.
 */
package com.pridavel.app.entity.post;

import com.pridavel.app.entity.BaseEntity;
import java.util.List;

public class CityEntity extends BaseEntity {
	private List<DataBean> data;

	/**
	 * Returns the list object itself, not a copy; it is null until setData runs.
	 */
	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String cityid;
		private String city;

		public String getCityid() {
			return cityid;
		}

		public void setCityid(String cityid) {
			this.cityid = cityid;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}
}
