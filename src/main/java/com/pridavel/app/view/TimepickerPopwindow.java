/*
 * Bottom popup wrapping a 24-hour TimePicker that reports the chosen hour and minute when OK is
 * pressed. initView builds the popup, presets 10:00 and keeps the hour and minute fields in step
 * through a time-changed listener. onClick reads those fields rather than the picker. Cancel only
 * dismisses, and showLocation must be called to display the popup.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.pridavel.app.R;

import java.util.Calendar;

/**
 * <p>
 * 时间选择器
 * <p/>
 */
public class TimepickerPopwindow implements View.OnClickListener {
    private Context context;
    private TimePicker mDatePicker;
    private Button mOkButton;
    private Button mCancelButton;
    private PopupWindow hintPopWinwow;
    /**
     * Seeded from the preset in initView, then written by the time-changed listener.
     */
    private int hour, minute;

    public TimepickerPopwindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  //调取系统服务，获取布局填充器
        View contentView = inflater.inflate(R.layout.popwindow_time, null, false);
        hintPopWinwow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hintPopWinwow.setOutsideTouchable(true);
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
        hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);
        mDatePicker = (TimePicker) contentView.findViewById(R.id.dp_date);
        mOkButton = (Button) contentView.findViewById(R.id.button_ok);
        mCancelButton = (Button) contentView.findViewById(R.id.button_cancel);

        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mDatePicker.setIs24HourView(true);
        // The listener is registered before the preset below, so the fields also track any change
        // the preset makes.
        mDatePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
                hour = hourOfDay;
                minute = minuteOfHour;
            }
        });
        Calendar.getInstance();

        mDatePicker.setCurrentHour(10);
        mDatePicker.setCurrentMinute(0);
        // Reading the picker back seeds the fields with 10 and 0 regardless of whether the
        // listener fired for the preset.
        hour = mDatePicker.getCurrentHour();
        minute = mDatePicker.getCurrentMinute();

    }

    /**
     * popwindow的弹出地点
     */
    public void showLocation(View id) {
        hintPopWinwow.showAtLocation(id, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Lets callers avoid showing the popup again while it is already open.
     */
    public boolean isShowing(){
        return hintPopWinwow.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                // Dismisses first, then reports the last values the listener stored, or the 10:00
                // preset if the user never moved the picker.
                hintPopWinwow.dismiss();
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectDate(hour, minute);
                }
                break;
            case R.id.button_cancel:
                hintPopWinwow.dismiss();
                break;
            default:
                break;
        }
    }

    private OnSelectDateListener onSelectDateListener;

    public interface OnSelectDateListener {
        void onSelectDate(int hour, int minute);
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

}
