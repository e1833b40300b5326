/*
 * Wraps a response whose data groups a Weather object with lists of ToolApp and News items.
 */
package com.pridavel.app.entity;

import java.util.List;

public class ToolsEntity extends BaseEntity {
	private Tools data;

	public Tools getData() {
		return data;
	}

	public void setData(Tools data) {
		this.data = data;
	}

	/**
	 * Each of the three parts is set and read separately, so any one can be null while the others
	 * are present.
	 */
	public static class Tools {
		private Weather weather;
		private List<ToolApp> apps;
		private List<News> news;

		public Weather getWeather() {
			return weather;
		}

		public void setWeather(Weather weather) {
			this.weather = weather;
		}

		public List<ToolApp> getApps() {
			return apps;
		}

		public void setApps(List<ToolApp> apps) {
			this.apps = apps;
		}

		public List<News> getNews() {
			return news;
		}

		public void setNews(List<News> news) {
			this.news = news;
		}
	}
}
