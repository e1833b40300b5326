/*
 * A bottom popup with a DatePicker whose earliest selectable date is the current day, reporting
 * the pick as a formatted date string. It shares the popwindow_date layout with DatePopwindow but
 * sets no maximum. OK builds a year-month-day string, passes it through StringHelper.formatDate
 * and calls the listener and dismisses only when the result is non-empty; Cancel only dismisses.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.pridavel.app.R;
import com.pridavel.app.utils.StringHelper;

import java.util.Calendar;

public class DatepickerPopwindow implements View.OnClickListener {

    private Context context;

    private PopupWindow hintPopWinwow;

    private DatePicker mDatePicker;
    private Button mCancelButton;
    private Button mOkButton;

    private OnSelectDateListener onSelectDateListener;

    public DatepickerPopwindow(Context context) {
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
        // Sets the calendar one minute back with seconds kept; Calendar is lenient by default, so
        // minute 0 minus 1 rolls back to 59 of the previous hour, e.g. 10:00 becomes 9:59.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)-1);

        //设置日历的最小值为一分钟前，不允许用户选择今日之前的日期
        mDatePicker.setMinDate(calendar.getTimeInMillis());

    }


    public void showLocation(View location) {
        hintPopWinwow.showAtLocation(location, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置显示的方式年月日 默认全部
     * 1：只显示年
     * 2：显示年与日
     *
     * @param mode
     */
    public void setShowMode(int mode) {
        // Same index walk as in DatePopwindow, but mode 2 hides child 1 instead of child 2; other
        // modes change nothing.
        switch (mode) {
            case 1:
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                break;

            case 2:
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                // With no listener set, OK does nothing and the popup stays open.
                if (onSelectDateListener != null) {
                    // Month is made 1-based and nothing is zero-padded, e.g. month index 2 and day
                    // 5 end the string with "-3-5"; formatDate then produces the string that is
                    // reported.
                    String date = mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth();
                    date = StringHelper.formatDate(date);
                    // An empty result leaves the popup open and the listener uncalled.
                    if (!TextUtils.isEmpty(date)) {
                        onSelectDateListener.onSelectDate(date);
                        hintPopWinwow.dismiss();
                    }

                }
                break;
            case R.id.button_cancel:
                hintPopWinwow.dismiss();
                break;
            default:
                break;
        }
    }

    public boolean isShowing() {
        return hintPopWinwow.isShowing();
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    public interface OnSelectDateListener {
        void onSelectDate(String result);
    }


}
