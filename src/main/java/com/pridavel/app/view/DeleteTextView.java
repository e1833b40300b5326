/*
 * Adds the strike-through flag to the existing paint flags when built, so all text shown later is
 * struck through.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带删除线的文字（原价）
 */
public class DeleteTextView extends TextView {

	public DeleteTextView(Context context) {
		this(context, null);
	}

	public DeleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
