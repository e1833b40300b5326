/*
 * Wraps a bottom-anchored PopupWindow holding a DatePicker with OK and Cancel buttons, all
 * inflated and wired once in the constructor. showLocation displays it, and setShowMode can hide
 * picker columns before or after showing. OK builds a year-month-day string, passes it through
 * StringHelper.formatDate and, if the result is non-empty, hands it to the listener and dismisses.
 * The listener type comes from DatepickerPopwindow, so it must be set through
 * setOnSelectDateListener before OK has any effect.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.pridavel.app.R;
import com.pridavel.app.utils.StringHelper;

import java.util.Calendar;

public class DatepickerStartPopwindow implements View.OnClickListener {

    private Context context; // 上下文
    private PopupWindow hintPopWinwow; // 弹出的PopupWindow
    private DatePicker mDatePicker;
    private Button mOkButton;
    private Button mCancelButton;
    /**
     * Null until setOnSelectDateListener is called; while null, OK neither reports a date nor
     * closes the popup, and only Cancel dismisses it.
     */
    private DatepickerPopwindow.OnSelectDateListener onSelectDateListener;

    public DatepickerStartPopwindow(Context context) {
        super();
        this.context = context;
        initView();
    }

    /**
     * Inflates with a null root, so the popup's size comes from the PopupWindow constructor: full
     * width, content height, focusable.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.popwindow_date, null, false);
        hintPopWinwow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches can close the popup only because a background drawable is also set on
        // the next line.
        hintPopWinwow.setOutsideTouchable(true); // 设置外部可点击
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable()); // 防止虚拟软键盘被弹出菜单遮住
        hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_date);
        mOkButton = (Button) view.findViewById(R.id.button_ok);
        mCancelButton = (Button) view.findViewById(R.id.button_cancel);
        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(maxCalendar.get(Calendar.YEAR),
                maxCalendar.get(Calendar.MONTH),
                maxCalendar.get(Calendar.DAY_OF_MONTH) + 1);

    }

    public void showLocation(View v) {
        hintPopWinwow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置显示模式
     *
     * @param mode 1 隐藏第二、三列，2 隐藏第二列
     */
    public void setShowMode(int mode) {
        // Reaches into the DatePicker's own child views: first child, its first child, then column
        // indexes 1 and 2. Mode 1 hides both columns, mode 2 hides only index 1, and any other
        // value changes nothing.
        switch (mode) {
            case 1:
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0))
                        .getChildAt(1).setVisibility(View.GONE);
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0))
                        .getChildAt(2).setVisibility(View.GONE);
                break;
            case 2:
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0))
                        .getChildAt(1).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                if (onSelectDateListener != null) {
                    // getMonth() is zero-based, so month index 2 is written as 3. Day and month
                    // are not padded here; the raw string is handed to StringHelper.formatDate.
                    String date = mDatePicker.getYear() + "-"
                            + (mDatePicker.getMonth() + 1) + "-"
                            + mDatePicker.getDayOfMonth();
                    date = StringHelper.formatDate(date);
                    // When formatDate yields an empty string, the listener is not called and the
                    // popup stays open.
                    if (!TextUtils.isEmpty(date)) {
                        onSelectDateListener.onSelectDate(date);
                        hintPopWinwow.dismiss(); // 取消弹出
                    }
                }
                break;
            case R.id.button_cancel:
                hintPopWinwow.dismiss(); // 取消弹出
                break;
            default:
                break;
        }
    }

    public boolean isShowing() {
        return hintPopWinwow.isShowing();
    }
    public void setOnSelectDateListener(
            DatepickerPopwindow.OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }
}
