/*
 * A bottom popup with a DatePicker limited to dates from 1900 up to now, reporting the chosen day
 * as three numbers. The constructor builds the popup and sets the range, setShowMode can hide
 * picker fields, and OK dismisses and then passes year, 1-based month and day to the listener;
 * Cancel only dismisses.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.pridavel.app.R;

import java.util.Calendar;

public class DatePopwindow implements View.OnClickListener {

    private Context context;

    private PopupWindow hintPopWinwow;

    private DatePicker mDatePicker;
    private Button mCancelButton;
    private Button mOkButton;

    private OnSelectDateListener onSelectDateListener;

    public DatePopwindow(Context context) {
        this.context = context;
        initView();

    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vContent = layoutInflater.inflate(
                R.layout.popwindow_date, null, false);
        hintPopWinwow = new PopupWindow(vContent, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        hintPopWinwow.setOutsideTouchable(true);
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
        hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);

        mDatePicker = (DatePicker) vContent.findViewById(R.id.dp_date);
        mOkButton = (Button) vContent.findViewById(R.id.button_ok);
        mCancelButton = (Button) vContent.findViewById(R.id.button_cancel);

        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        // Setting the calendar to its own year, month and day changes nothing, so the maximum is
        // the current moment, time of day included.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //设置日历的最大值为现在，不允许用户选择超过今日
        mDatePicker.setMaxDate(calendar.getTimeInMillis());

        // 1 January 1900, at the current time of day.
        calendar.set(1900, Calendar.JANUARY, 1);
        // The maximum was already read out, so moving the same calendar back for the minimum does
        // not change it.
        mDatePicker.setMinDate(calendar.getTimeInMillis());


    }


    public void showLocation(View location) {
        hintPopWinwow.showAtLocation(location, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置显示的方式年月日 默认全部
     * 1：只显示年
     * 2：显示年与月
     *
     * @param mode
     */
    public void setShowMode(int mode) {
        // Walks the picker's first child, then that child's first child, and hides its children 1
        // and/or 2 by index; this assumes the picker shows that nested layout, and any mode other
        // than 1 or 2 leaves every field visible.
        switch (mode) {
            case 1:
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                break;

            case 2:
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                // Dismissed before the listener runs, unlike the OK path of DatepickerPopwindow.
                hintPopWinwow.dismiss();
                if (onSelectDateListener != null) {
                    // getMonth is 0-based, so January (0) is reported as 1.
                    onSelectDateListener.onSelectDate(mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
                }
                break;
            case R.id.button_cancel:
                hintPopWinwow.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * One listener is held; without one, OK just closes the popup.
     */
    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    public interface OnSelectDateListener {
        void onSelectDate(int year, int monthOfYear, int dayOfMonth);
    }


}
