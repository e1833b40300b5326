/*
 * Shows dialog_input_number; either button closes it, and only the OK button, with a listener set,
 * reports a number.
 */
package com.pridavel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pridavel.app.R;

/**
 * 输入金额的对话框：确定时把输入的数（空为 0）交给监听者
 */
public class InputNumberDialog extends Dialog implements View.OnClickListener {

	private EditText mMoneyEdit;
	private OnBtClickListener onBtClickListener;

	public InputNumberDialog(Context context) {
		super(context, R.style.coudiast);
		setContentView(R.layout.dialog_input_number);
		mMoneyEdit = (EditText) findViewById(R.id.edittext_money);
		findViewById(R.id.button_ok).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
	}

	public void setOnBtClickListener(OnBtClickListener onBtClickListener) {
		this.onBtClickListener = onBtClickListener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Cancel, or OK with no listener, only dismisses the dialog.
		if (v.getId() == R.id.button_ok && onBtClickListener != null) {
			String text = mMoneyEdit.getText().toString().trim();
			// numberDecimal 仍可输入单独的 "."，按 0 处理
			double money = 0;
			// For example, " 12.5 " trims to "12.5" and reports 12.5; empty input reports 0.
			if (!TextUtils.isEmpty(text) && !".".equals(text)) {
				money = Double.parseDouble(text);
			}
			onBtClickListener.onPayClick(money);
		}
	}

	public interface OnBtClickListener {
		void onPayClick(double money);
	}
}
