/*
 * Small working replacement of Android-PickerView's base picker (com.bigkoo.pickerview, not served
 * by Maven Central): a dialog at the bottom of the screen with 取消/确定 and a row of NumberPicker
 * columns; 确定 closes it and hands the choice, with the view given to show(), to the subclass.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {
	private final Dialog dialog;
	private final LinearLayout columns;
	private View clickView;

	BasePickerView(Context context) {
		LinearLayout bar = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		Button submit = new Button(context);
		submit.setText("确定");
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		columns = new LinearLayout(context);
		columns.setGravity(Gravity.CENTER);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.addView(bar);
		root.addView(columns);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onSubmit(clickView);
			}
		});
	}

	/** Adds a column, followed by its label when there is one. */
	NumberPicker addColumn(String label) {
		NumberPicker picker = new NumberPicker(columns.getContext());
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		columns.addView(picker);
		if (label != null && label.length() > 0) {
			TextView text = new TextView(columns.getContext());
			text.setText(label);
			columns.addView(text);
		}
		return picker;
	}

	abstract void onSubmit(View clickView);

	public void show(View clickView) {
		this.clickView = clickView;
		dialog.show();
	}

	public void show() {
		show(null);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
