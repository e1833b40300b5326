/*
 * Writes the chosen year and zero-padded month into the activity's birthday field and age view;
 * the day is ignored.
 */
package com.pridavel.app.ui.shipper;

import com.pridavel.app.view.DatePopwindow;

/**
 * 出生年月选择：记为 "年-月" 并显示
 */
class BirthdayListener implements DatePopwindow.OnSelectDateListener {

    private final MyInfoShipperActivity activity;

    BirthdayListener(MyInfoShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectDate(int year, int monthOfYear, int dayOfMonth) {
        // Example: year 1990 and monthOfYear 3 give "1990-03"; monthOfYear is used as passed, with
        // no +1.
        activity.birthday = year + "-" + (monthOfYear < 10 ? "0" : "") + monthOfYear;
        activity.ageView.setText(activity.birthday);
    }
}
