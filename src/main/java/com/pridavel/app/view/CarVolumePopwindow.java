/*
 * Shows a bottom-anchored popup with three wheels, each filled with the same thirty choices "1米"
 * to "30米", and reports the picks as metres. The constructor inflates the layout, wires both
 * buttons to this class and fills the wheels, so an instance is ready as soon as it exists;
 * showLocation then displays it. getSelectStr and the OK handler both read the current wheel
 * selections through meters, which strips the 米 suffix and parses the rest. Cancel only dismisses,
 * and OK reports to the listener set through setOnSelectListener before dismissing.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pridavel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制底部弹出分类值popwindow
 */
public class CarVolumePopwindow implements android.view.View.OnClickListener {
    private Context context;
    private PopupWindow hintPopWinwow;
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private Button mCancelButton;
    private Button mOkButton;

    private OnSelectListener onSelectListener;

    public CarVolumePopwindow(Context context) {
        this.context = context;
        initView();

    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vContent = layoutInflater.inflate(
                R.layout.popwindow_layout_bottom_select, null, false);
        // Created once here and reused by every show and dismiss; the last argument true makes the
        // popup focusable.
        hintPopWinwow = new PopupWindow(vContent, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        hintPopWinwow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup and the back key can
        // close it on platform versions that need one for that.
        hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
        hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);


        mWheelView1 = (WheelView) vContent.findViewById(R.id.wv1);
        mWheelView2 = (WheelView) vContent.findViewById(R.id.wv2);
        mWheelView3 = (WheelView) vContent.findViewById(R.id.wv3);
        mOkButton = (Button) vContent.findViewById(R.id.button_ok);
        mCancelButton = (Button) vContent.findViewById(R.id.button_cancel);

        mWheelView1.setClumnCount(3);
        mWheelView2.setClumnCount(3);
        mWheelView3.setClumnCount(3);
        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);


        // One list feeds all three wheels; each setter copies it into a new List<Object>, so the
        // wheels never share the list passed in.
        List<String> list = initList();
        setFirst(list);
        setSecond(list);
        setThird(list);

    }


    /**
     * Builds 30 labels in order, from "1米" at index 0 to "30米" at index 29; meters relies on this
     * number-then-米 shape.
     */
    private List<String> initList() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            data.add(i + "米");
        }
        return data;
    }

    /**
     * Widens the strings to List<Object> because setItems takes objects; setSecond and setThird do
     * the same for the other two wheels.
     */
    private void setFirst(List<String> list) {
        List<Object> objectList = new ArrayList<>();
        for (Object str : list) {
            objectList.add(str);
        }
        mWheelView1.setItems(objectList);
    }

    private void setSecond(List<String> list) {
        List<Object> objectList = new ArrayList<>();
        for (Object str : list) {
            objectList.add(str);
        }
        mWheelView2.setItems(objectList);
    }

    private void setThird(List<String> list) {
        List<Object> objectList = new ArrayList<>();
        for (Object str : list) {
            objectList.add(str);
        }
        mWheelView3.setItems(objectList);
    }


    public boolean isShowing() {
        return hintPopWinwow.isShowing();
    }


    /**
     * Anchors the popup to the bottom of the window that holds location, with no offset; location
     * supplies only the window, not a position.
     */
    public void showLocation(View location) {
        hintPopWinwow.showAtLocation(location, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each non-null selection "N米" is read as its number of metres N and followed by "*", and
     * then "m" is added. For example, 2米, 3米 and 4米 give "2*3*4*m". A null wheel is left out,
     * so the result has fewer parts.
     */
    public String getSelectStr() {
        Object one = mWheelView1.getSeletedItem();
        Object two = mWheelView2.getSeletedItem();
        Object three = mWheelView3.getSeletedItem();

        StringBuilder stringBuilder = new StringBuilder();

        if (one != null) {
            stringBuilder.append(meters(one) + "*");
        }
        if (two != null) {
            stringBuilder.append(meters(two) + "*");
        }
        if (three != null) {
            stringBuilder.append(meters(three) + "*");
        }
        stringBuilder.append("m");
        return stringBuilder.toString();
    }

    /**
     * The metres of a wheel item, e.g. 12 for "12米".
     */
    private static int meters(Object item) {
        // The cast needs a String item, and parseInt needs digits only once 米 is removed, so items
        // must come from initList; e.g. "7米" becomes "7" and then 7.
        return Integer.parseInt(((String) item).replace("米", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener, if one is set, gets the three selections in metres along with
            // getSelectStr(). The popup is dismissed either way.
            case R.id.button_ok:

                if (onSelectListener != null) {
                    Object one = mWheelView1.getSeletedItem();
                    Object two = mWheelView2.getSeletedItem();
                    Object three = mWheelView3.getSeletedItem();

                    StringBuilder stringBuilder = new StringBuilder();
                    onSelectListener.onSelect(meters(one), meters(two), meters(three), getSelectStr());
                }
                // Runs after the listener, so the listener still sees the popup as showing.
                hintPopWinwow.dismiss();
                break;
            case R.id.button_cancel:
                hintPopWinwow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns reporting off.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    /**
     * The three ints are the wheel selections in metres. The string is the getSelectStr() form.
     */
    public interface OnSelectListener {
        void onSelect(int one, int two, int three,String result);
    }


}
