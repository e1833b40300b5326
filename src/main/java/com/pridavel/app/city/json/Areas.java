package com.pridavel.app.city.json;

/**
 * One district entry under a city; coordinates arrive as strings.
 */
public class Areas {

	public String id;
	//城市名称
	public String cityname;
	//城市编号
	public String citycode;
	//经纬
	public String lat;
	public String lng;

}
