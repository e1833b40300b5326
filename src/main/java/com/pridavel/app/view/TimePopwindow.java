/*
 * Bottom popup that offers two-hour delivery-style time slots on a single wheel and reports the
 * chosen slot's text. initView inflates the layout, fills the first wheel and hides the other two,
 * then wires both buttons to onClick. showLocation must be called to display it. OK dismisses and
 * forwards the selected item to the listener if one is set, while Cancel only dismisses.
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

import com.pridavel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 选择时间
 * <p/>
 */
public class TimePopwindow implements View.OnClickListener {
    private Context context;
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private Button mOkButton;
    private Button mCancelButton;
    private PopupWindow hintPopWinwow;

    public TimePopwindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  //调取系统服务，获取布局填充器
        View contentView = inflater.inflate(R.layout.popwindow_layout_bottom_select, null, false);
        // The final argument makes the popup focusable, and setting a background drawable is what
        // lets PopupWindow dismiss on outside touches on older platform levels.
        hintPopWinwow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hintPopWinwow.setOutsideTouchable(true);
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
        hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);
        mWheelView1 = (WheelView) contentView.findViewById(R.id.wv1);
        mWheelView2 = (WheelView) contentView.findViewById(R.id.wv2);
        mWheelView3 = (WheelView) contentView.findViewById(R.id.wv3);
        mOkButton = (Button) contentView.findViewById(R.id.button_ok);
        mCancelButton = (Button) contentView.findViewById(R.id.button_cancel);
        // Eleven overlapping slots whose start times step by one hour from 8:00 to 18:00; every
        // item is a String, which the cast in onClick depends on.
        List<Object> list = new ArrayList<Object>();
        list.add("8:00-10:00");
        list.add("9:00-11:00");
        list.add("10:00-12:00");
        list.add("11:00-13:00");
        list.add("12:00-14:00");
        list.add("13:00-15:00");
        list.add("14:00-16:00");
        list.add("15:00-17:00");
        list.add("16:00-18:00");
        list.add("17:00-19:00");
        list.add("18:00-20:00");

        mWheelView1.setClumnCount(1);
        mWheelView1.setItems(list);
        mWheelView2.setVisibility(View.GONE);
        mWheelView3.setVisibility(View.GONE);
        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
    }

    /**
     * popwindow的弹出地点
     */
    public void showLocation(View id) {
        hintPopWinwow.showAtLocation(id, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses before calling back, and with no listener the choice is simply dropped.
            case R.id.button_ok:
                hintPopWinwow.dismiss();
                if (onSelectTimeListener != null) {
                    onSelectTimeListener.onSelectTime((String) mWheelView1.getSeletedItem());
                }
                break;
            case R.id.button_cancel:
                hintPopWinwow.dismiss();
                break;
            default:
                break;
        }
    }

    private OnSelectTimeListener onSelectTimeListener;

    public interface OnSelectTimeListener {
        void onSelectTime(String time);
    }

    /**
     * Stores the listener that receives the slot text on OK.
     */
    public void setOnSelectDateListener(OnSelectTimeListener onSelectDateListener) {
        this.onSelectTimeListener = onSelectDateListener;
    }

}
