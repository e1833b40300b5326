// Plain stand-in for ShareSDK's OnekeyShare (sign-in and sharing services): there is no platform client here, so show() tells the callback, on the main thread, onError for the platform set or onCancel when none is set; never onComplete. The content given is not sent anywhere.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

	private String platform;
	private PlatformActionListener callback;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setImageArray(String[] imageArray) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setAddress(String address) {
	}

	public void show(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (platform == null) {
					callback.onCancel(null, 0);
				} else {
					callback.onError(null, 0, new IllegalStateException("no " + platform + " client here"));
				}
			}
		});
	}
}
