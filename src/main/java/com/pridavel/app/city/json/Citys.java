package com.pridavel.app.city.json;

import java.util.List;

/**
 * One city in a province, with its own list of districts.
 */
public class Citys {

	public String id;
	//城市名称
	public String cityname;
	//城市编号
	public String citycode;
	//经纬
	public String lat;
	public String lng;
	public List<Areas> areas;

}
