package com.pridavel.app.city.json;

import java.util.List;

/**
 * One province, the top level of the province, city and district tree.
 */
public class ItemList {
	
	//编号
	public String id;
	//省份名称
	public String proname;
	//省份编号
	public String proid;
	//经纬
	public String lat;  
	public String lng;
	public List<Citys> citys;
	
}
