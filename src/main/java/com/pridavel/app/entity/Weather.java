/*
 * Holds a weather snapshot as four strings: city name, condition, temp and wind. temp is text, so
 * any number or unit in it is kept exactly as set.
 */
package com.pridavel.app.entity;

public class Weather {
	private String cityname;
	private String condition;
	private String temp;
	private String wind;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}
}
