// Plain stand-in for Alibaba OpenIM (an IM server): there is no IM server here, so login and logout fail through the callback (code -1, on the main thread), there are no chat screens (their intents are null) and no unread messages; notification settings are kept.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

	private static final int NO_SERVER = -1;

	private final String userId;
	private boolean enableNotification;
	private String appName;
	private int resId;
	private Intent notificationIntent;

	YWIMKit(String userId) {
		this.userId = userId;
	}

	public void setEnableNotification(boolean enable) {
		enableNotification = enable;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setNotificationIntent(Intent intent) {
		notificationIntent = intent;
	}

	public Intent getConversationActivityIntent() {
		return null;
	}

	public Intent getChattingActivityIntent(String userId) {
		return null;
	}

	public Intent getChattingActivityIntent(EServiceContact contact) {
		return null;
	}

	public int getUnreadCount() {
		return 0;
	}

	public IYWLoginService getLoginService() {
		return new IYWLoginService() {
			@Override
			public void login(YWLoginParam param, IWxCallback callback) {
				fail(callback, "no IM server here: not logged in");
			}

			@Override
			public void logout(IWxCallback callback) {
				fail(callback, "no IM server here: no session to end");
			}
		};
	}

	private static void fail(final IWxCallback callback, final String info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onError(NO_SERVER, info);
			}
		});
	}
}
