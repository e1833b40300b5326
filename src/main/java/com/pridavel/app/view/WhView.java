/*
 * Builds its three text views in code, not from a layout; the buttons are 30 dp wide and the
 * number 45 dp. The shown number stays "0", and num stays 0, until setNum is called.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减：“-”数量“+”。按钮不改数量，只把当前数量和按钮交给监听者（0 为加，1 为减），
 * 由监听者 setNum。数量已到下限时“-”不响应；下限默认 1，setWheathermax 可改。
 */
public class WhView extends LinearLayout implements View.OnClickListener {

	private TextView mMinusText;
	private TextView mNumText;
	private TextView mAddText;
	/**
	 * Changes only through setNum.
	 */
	private int num;
	/** “-”能减到的最小数量 */
	private int minNum = 1;
	private OnWhlistener whlistener;

	public WhView(Context context) {
		this(context, null);
	}

	public WhView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		mMinusText = addText("-", size);
		mNumText = addText("0", size * 3 / 2);
		mAddText = addText("+", size);
		mMinusText.setOnClickListener(this);
		mAddText.setOnClickListener(this);
	}

	private TextView addText(String text, int width) {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		addView(textView, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		return textView;
	}

	public void setNum(int num) {
		this.num = num;
		mNumText.setText(String.valueOf(num));
	}

	public int getnum() {
		return num;
	}

	/**
	 * Sets the lower bound that the minus check compares against.
	 */
	public void setWheathermax(int minNum) {
		this.minNum = minNum;
	}

	public void setWhlistener(OnWhlistener whlistener) {
		this.whlistener = whlistener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, both buttons do nothing.
		if (whlistener == null) {
			return;
		}
		if (v == mAddText) {
			// No upper bound is checked here; the listener decides.
			whlistener.onwh(this, num, 0);
		} else if (num > minNum) {
			whlistener.onwh(this, num, 1);
		}
	}

	public interface OnWhlistener {
		void onwh(View view, int num, int type);
	}
}
