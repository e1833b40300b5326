/*
 * A null area gives null, and a missing or non-numeric coordinate becomes 0 through
 * NumberUtil.parse instead of throwing.
 */
package com.pridavel.app.utils;

import com.pridavel.app.entity.PoiEntity;
import com.pridavel.app.view.citymenu.entity.Area;

/**
 * 把选中的地区转成地点：id 为地区 id，标题为地区全名，经纬度取地区的
 */
public class PoiEntityUtils {

	public static PoiEntity convert(Area area, String fullname) {
		if (area == null) {
			return null;
		}
		PoiEntity poi = new PoiEntity();
		poi.setId(area.getId());
		poi.setTitle(fullname);
		poi.setLng(NumberUtil.parse(area.getLng()));
		poi.setLat(NumberUtil.parse(area.getLat()));
		return poi;
	}
}
