/*
 * Callback fired by the cascading area popup once a selection is complete, after the popup is
 * dismissed.
 */
package com.pridavel.app.view.citymenu.interfaces;

import com.pridavel.app.view.citymenu.entity.Area;

/**
 * 地区选定：area 为所选的最末一级（选“全国”时为 null），fullName 为其完整名称
 */
public interface CascadingMenuViewOnSelectListener {
	void getValue(Area area, String fullName);
}
