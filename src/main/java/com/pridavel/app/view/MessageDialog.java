/*
 * Shows dialog_message with a text and two buttons; their labels and the left button's visibility
 * can be changed after construction. Every click closes the dialog before any listener call.
 */
package com.pridavel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridavel.app.R;

/**
 * 提示对话框：一段文字，左右两个按钮（默认“取消”“确定”），点任一按钮即关闭并回调
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private TextView mMessageText;
	private Button mLeftButton;
	private Button mRightButton;
	private OnBtClickListener onBtClickListener;

	public MessageDialog(Context context) {
		super(context, R.style.coudiast);
		setContentView(R.layout.dialog_message);
		mMessageText = (TextView) findViewById(R.id.tv_message);
		mLeftButton = (Button) findViewById(R.id.button_left);
		mRightButton = (Button) findViewById(R.id.button_right);
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
	}

	public void setMessage(String message) {
		mMessageText.setText(message);
	}

	public void setLeftBtText(String text) {
		mLeftButton.setText(text);
	}

	public void setRightBtText(String text) {
		mRightButton.setText(text);
	}

	/**
	 * Hiding the left button with GONE leaves a single-button dialog.
	 */
	public void setLeftBtVisible(boolean visible) {
		mLeftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnBtClickListener(OnBtClickListener onBtClickListener) {
		this.onBtClickListener = onBtClickListener;
	}

	@Override
	public void onClick(View v) {
		// Dismisses even when no listener is set.
		dismiss();
		if (onBtClickListener == null) {
			return;
		}
		// Only the two buttons use this click handler, so any view other than the left button is
		// handled as the right button.
		if (v == mLeftButton) {
			onBtClickListener.onLeftBtClick();
		} else {
			onBtClickListener.onRightBtClick();
		}
	}

	public interface OnBtClickListener {
		void onLeftBtClick();

		void onRightBtClick();
	}
}
