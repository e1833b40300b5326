/*
 * Customises the ShareSDK authorization screen by hiding the SDK logo before the base setup runs.
 */
package com.pridavel.app.utils.sharesdk;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * 分享授权
 */
public class ShareAdapter extends AuthorizeAdapter {
	@Override
	public void onCreate() {
		hideShareSDKLogo();
		super.onCreate();
	}
}
