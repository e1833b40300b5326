/*
 * Popup with three equal-width ListViews, each listing the child areas of the area picked in the
 * column to its left, filled from DaoUtils.findSubAreas. columnAreas holds the Area behind each
 * row of each column, so a click position maps straight to its Area. showColumn fills one column
 * and clears every column to its right. A click either opens the next column with the children or,
 * when there are none or it is the last column, dismisses and reports the area with its full name
 * from AreaUtil.
 */
package com.pridavel.app.view.citymenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三列联动的地区选择弹窗，地区取自 DaoUtils。
 * 点省列出其市，点市列出其区；点区（或没有下级的市、省）即选定并关闭。
 * showAll 为 true 时省列首行为“全国”，选它回调 (null, "全国")。
 */
public class CascadingMenuPopWindow extends PopupWindow {

	public static final String ALL = "全国";

	private Context context;
	private boolean showAll;
	private CascadingMenuViewOnSelectListener onSelectListener;
	/**
	 * Three lists built in the constructor, in order from left to right.
	 */
	private List<ListView> columns = new ArrayList<ListView>();
	/** 每一列正在显示的地区 */
	private List<List<Area>> columnAreas = new ArrayList<List<Area>>();

	public CascadingMenuPopWindow(Context context) {
		this(context, true);
	}

	public CascadingMenuPopWindow(Context context, boolean showAll) {
		super(context);
		this.context = context;
		this.showAll = showAll;
		LinearLayout content = new LinearLayout(context);
		content.setBackgroundColor(0xFFFFFFFF);
		for (int i = 0; i < 3; i++) {
			// Copy captured by the click listener so each list reports its own column.
			final int column = i;
			ListView listView = new ListView(context);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onAreaClick(column, position);
				}
			});
			content.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			columns.add(listView);
			columnAreas.add(new ArrayList<Area>());
		}
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Half the screen height; the width matches the parent.
		setHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The first column holds the children of ROOT_ID.
		showColumn(0, DaoUtils.findSubAreas(Area.ROOT_ID));
	}

	public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private void showColumn(int column, List<Area> areas) {
		List<Area> shown = columnAreas.get(column);
		shown.clear();
		List<String> names = new ArrayList<String>();
		if (column == 0 && showAll) {
			// A null placeholder keeps row positions in step with the names list; onAreaClick
			// reads null as the nationwide choice.
			shown.add(null);
			names.add(ALL);
		}
		// A null result leaves the column empty, apart from the nationwide row in column 0.
		if (areas != null) {
			for (Area area : areas) {
				shown.add(area);
				names.add(area.getName());
			}
		}
		ListView listView = columns.get(column);
		// Clears the checked row left from the earlier contents.
		listView.clearChoices();
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_activated_1, names));
		// 右边各列随之清空
		for (int i = column + 1; i < columns.size(); i++) {
			// Data and adapter are cleared together so a stale column cannot show the children of
			// a previous parent.
			columnAreas.get(i).clear();
			columns.get(i).setAdapter(null);
		}
	}

	private void onAreaClick(int column, int position) {
		Area area = columnAreas.get(column).get(position);
		// No lookup for the nationwide row or the last column, so those always finish the
		// selection.
		List<Area> subAreas = area == null || column == columns.size() - 1 ? null
				: DaoUtils.findSubAreas(area.getId());
		// Example: a click on a first-column area that has children fills column 1 and keeps the
		// popup open; a second-column area with no children falls through to selection.
		if (subAreas != null && !subAreas.isEmpty()) {
			showColumn(column + 1, subAreas);
			return;
		}
		// The popup is dismissed before the callback runs.
		dismiss();
		if (onSelectListener != null) {
			onSelectListener.getValue(area, area == null ? ALL : AreaUtil.getAreaFullname(area.getId()));
		}
	}
}
