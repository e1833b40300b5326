/*
 * Maps the eight listed names to the four forms ending in 市 and leaves other names as they are.
 * Also builds an area's full name by walking its parent chain through DaoUtils lookups.
 */
package com.pridavel.app.utils;

import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.view.citymenu.entity.Area;

/**
 * 地区工具类
 * 
 */
public class AreaUtil {

	/**
	 * Matches exactly these eight strings; null and any other spelling give false.
	 */
	public static boolean isZhiXiaShi(String areaName) {
		return ("北京".equals(areaName) || "天津".equals(areaName)
				|| "上海".equals(areaName) || "重庆".equals(areaName)
				|| "北京市".equals(areaName) || "天津市".equals(areaName)
				|| "上海市".equals(areaName) || "重庆市".equals(areaName));
	}

	/**
	 * 获取直辖市的名称
	 * 
	 * @param areaName
	 * @return
	 */
	public static String getZhiXiaShiName(String areaName) {
		// Any input outside the four pairs, null included, comes back unchanged.
		if ("北京".equals(areaName) || "北京市".equals(areaName)) {
			areaName = "北京市";
		} else if ("天津".equals(areaName) || "天津市".equals(areaName)) {
			areaName = "天津市";
		} else if ("上海".equals(areaName) || "上海市".equals(areaName)) {
			areaName = "上海市";
		} else if ("重庆".equals(areaName) || "重庆市".equals(areaName)) {
			areaName = "重庆市";
		}
		return areaName;
	}

	/**
	 * 获取地区名称
	 * 
	 * @param areaName
	 * @return
	 */
	public static String getAreaName(String areaName) {
		if (isZhiXiaShi(areaName)) {
			return getZhiXiaShiName(areaName);
		}
		return areaName;
	}

	/**
	 * 根据地区代码获取地区完整名称
	 * 
	 * @param areaId
	 * @return
	 */
	public static String getAreaFullname(String areaId) {
		// 自下而上拼接省、市、区，直辖市的市级与省级同名时只留一个；查不到的代码返回 ""
		String fullname = "";
		String lowerName = null;
		// The walk stops at the first id that DaoUtils.findArea cannot resolve, which is usually
		// the top-level parent id.
		for (Area area = DaoUtils.findArea(areaId); area != null; area = DaoUtils.findArea(area.getPid())) {
			// Example: district D under city C under province P gives "PCD". If the city and
			// province are both named N, the result is "ND".
			if (!area.getName().equals(lowerName)) {
				fullname = area.getName() + fullname;
			}
			// Only the name of the area just visited is kept, so a name is skipped only when it
			// matches its direct child.
			lowerName = area.getName();
		}
		return fullname;
	}

}
