// Plain stand-in for the Alibaba Baichuan SDK (an IM and media server): initialising needs the server, so it fails through the callback (code -1, on the main thread); there are no services (getService gives null).
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;

public class AlibabaSDK {

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(-1, "no Alibaba server here");
			}
		});
	}

	public static <T> T getService(Class<T> type) {
		return null;
	}
}
