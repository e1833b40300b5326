/*
 * Shows short toasts through the application context, skipping null text or non-positive resource
 * ids.
 */
package com.pridavel.app.utils;

import android.widget.Toast;

import com.pridavel.app.SshApplication;

/**
 * @类描述：Toast工具类
 */
public class ToastUtil {

    public static void toast(String content) {
        if (content != null)
            Toast.makeText(SshApplication.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int res) {
        // A resource id of 0 or below is ignored rather than passed to Toast.
        if (res > 0)
            Toast.makeText(SshApplication.getContext(), res, Toast.LENGTH_SHORT).show();
    }
}
