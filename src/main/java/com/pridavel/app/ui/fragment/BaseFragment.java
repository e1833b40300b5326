/*
 * Gives fragments a delayed loading dialog and a toast shortcut. startLoadingDialog schedules the
 * dialog to appear one second later. dismissLoadingDialog either cancels that pending show or
 * closes a dialog already on screen. The handler, runnable and dialog are fields shared between
 * the two calls.
 */
package com.pridavel.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.pridavel.app.R;
import com.pridavel.app.utils.ToastUtil;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment {
    private Handler handler;
    private Dialog mDialog;
    private Runnable runnable;

    public void startLoadingDialog() {
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (mDialog == null) {
                        mDialog = new Dialog(getContext(), R.style.dialog);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadingdialog, null);
                        mDialog.setContentView(view);
                        mDialog.getWindow().setWindowAnimations(R.style.customDialog_anim_style); // 动画
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setCancelable(true);
                    }
                    mDialog.show();
                }
            };
        }
        // The one-second delay means a dismiss within that second removes the callback before the
        // dialog ever appears.
        handler.postDelayed(runnable, 1000);
    }

    public void dismissLoadingDialog() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            // Clearing both fields makes the next start create a fresh handler and runnable, while
            // the dialog itself is kept and reused.
            handler = null;
            runnable = null;
            if (mDialog != null)
                mDialog.dismiss();
        }
    }
    public void showToast(String mes){
        ToastUtil.toast(mes);
    }
}
