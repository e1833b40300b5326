/*
 * Gives DatePopwindow's setShowMode, setOnSelectDateListener and showLocation the names callers
 * use; each method only forwards its argument.
 */
package com.pridavel.app.ui.view;

import android.content.Context;
import android.view.View;

import com.pridavel.app.view.DatePopwindow;

/**
 * 选生日等过去日期的底部弹窗，即 DatePopwindow（1900 年至今天），以调用者用的名字提供
 */
public class DateSelectDialog extends DatePopwindow {

	public DateSelectDialog(Context context) {
		super(context);
	}

	/**
	 * 同 DatePopwindow.setShowMode：1 只显示年，2 显示年与月，其余年月日全显示
	 */
	public void setType(int type) {
		setShowMode(type);
	}

	public void setOnDateSelectedListener(OnSelectDateListener listener) {
		setOnSelectDateListener(listener);
	}

	public void show(View location) {
		showLocation(location);
	}
}
