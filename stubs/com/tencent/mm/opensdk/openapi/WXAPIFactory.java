// Plain stand-in for the WeChat open SDK (billing): there is no WeChat here, so the link answers not installed, not supported, and false to every registration, request (nothing is paid) and intent (no response is handed on).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
