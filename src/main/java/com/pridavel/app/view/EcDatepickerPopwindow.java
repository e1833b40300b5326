/*
 * Wraps a bottom-anchored PopupWindow with a DatePicker whose latest selectable date is the moment
 * the popup was built, and whose third picker column starts hidden. showLocation displays it, and
 * setShowMode can hide more columns. OK formats the picked year, month and day through
 * StringHelper.formatDate and reports a non-empty result to the nested OnSelectDateListener before
 * dismissing. Cancel only dismisses.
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

public class EcDatepickerPopwindow implements View.OnClickListener {

    private Context context; // 上下文
    private PopupWindow hintPopWinwow; // 弹出的PopupWindow
    private DatePicker mDatePicker;
    private Button mOkButton;
    private Button mCancelButton;
    /**
     * Null until setOnSelectDateListener is called; while null, OK does nothing and only Cancel
     * closes the popup.
     */
    private OnSelectDateListener onSelectDateListener;

    public EcDatepickerPopwindow(Context context) {
        super();
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.popwindow_date, null, false);
        hintPopWinwow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hintPopWinwow.setOutsideTouchable(true); // 设置外部可点击
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable()); // 防止虚拟软键盘被弹出菜单遮住
        hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);
        mDatePicker = (DatePicker) view.findViewById(R.id.dp_date);
        mOkButton = (Button) view.findViewById(R.id.button_ok);
        mCancelButton = (Button) view.findViewById(R.id.button_cancel);
        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // 最大选择今天
        Calendar maxCalendar = Calendar.getInstance();
        // set(year, month, day) leaves the time of day unchanged, so the limit is the current
        // moment. It is fixed once per instance and does not move forward while the object lives.
        maxCalendar.set(maxCalendar.get(Calendar.YEAR),
                maxCalendar.get(Calendar.MONTH),
                maxCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.setMaxDate(maxCalendar.getTimeInMillis());
        ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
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
        // Mode 1 hides columns 1 and 2, mode 2 hides column 1, and other values change nothing.
        // Columns are never made visible again.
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
                    // getMonth() is zero-based, so month index 2 is written as 3. The unpadded
                    // string is handed to StringHelper.formatDate.
                    String date = mDatePicker.getYear() + "-"
                            + (mDatePicker.getMonth() + 1) + "-"
                            + mDatePicker.getDayOfMonth();
                    date = StringHelper.formatDate(date);
                    // When formatDate yields an empty string, no date is reported and the popup
                    // stays open.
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

    /**
     * Receives the string returned by StringHelper.formatDate, never an empty one.
     */
    public interface OnSelectDateListener {
        void onSelectDate(String date);
    }

    public void setOnSelectDateListener(
            OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }
}
