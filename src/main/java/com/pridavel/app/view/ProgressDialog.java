/*
 * Shows a loading dialog only after a 200 ms delay, so quick operations never flash it.
 * startLoadingDialog posts the delayed runnable, and dismissLoadingDialog cancels a pending post
 * and dismisses the dialog if it was built. The dialog is built on first show and reused
 * afterwards.
 */
package com.pridavel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.pridavel.app.R;

public class ProgressDialog {
	private Dialog mDialog;
	private Context context;
	private Handler handler;
	private Runnable runnable;

	public ProgressDialog(Context context) {
		this.context = context;
	}

	public void startLoadingDialog() {
		// new Handler() binds to the calling thread's Looper, so startLoadingDialog must be called
		// on a thread that has one, such as the main thread.
		if(handler == null)
			handler = new Handler();
		if(runnable == null)
			runnable = new Runnable() {
				@Override
				public void run() {
					if (mDialog == null) {
						mDialog = new Dialog(context, R.style.dialog);
						View content = LayoutInflater.from(context).inflate(R.layout.layout_loadingdialog, null);
						// 填充对话框的布局
						mDialog.setContentView(content);
						mDialog.getWindow().setWindowAnimations(R.style.customDialog_anim_style);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.setCancelable(true);
					}
					mDialog.show();
				}
			};
		// Each call posts the same runnable again, so calling start twice before it runs shows the
		// dialog twice.
		handler.postDelayed(runnable,200);
	}

	public void dismissLoadingDialog() {
		if(handler != null && runnable != null){
			handler.removeCallbacks(runnable);
			// Clearing handler and runnable makes a second dismiss do nothing, while the next
			// start creates fresh ones; mDialog is kept for reuse.
			handler = null;
			runnable = null;
			if (mDialog != null)
				mDialog.dismiss();
		}
	}
}
