/*
 * Builds and shows a one-key share panel from the given ShareSDK share parameters, copying the
 * title, text and any optional fields that are set into an OnekeyShare. The result callback shows
 * a toast on error or cancel. On completion it asks the server to award share points. The optional
 * dialog is dismissed in every outcome; on completion this happens only after the server request
 * answers. The context is kept in a static field so the completion callback can pass it to that
 * request.
 */
package com.pridavel.app.utils.sharesdk;

import android.app.Dialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.ToastUtil;

import java.util.HashMap;

public class ShareFactory {

	/**
	 * Holds the last context passed to showShare; each call overwrites it, so the completion
	 * callback uses whichever context was set most recently.
	 */
	private static Context context;

	public static final int SHARE_TYPE_PURCHASE = 1;// 发布采购
	public static final int SHARE_TYPE_SUPPLY = 2;// 发布供应
	public static final int SHARE_TYPE_APP = 3;// app安装文案

	/** 分享统一封装 */
	@SuppressWarnings("deprecation")
	public static void showShare(Context context, Platform.ShareParams paramsToShare, final Dialog dialog) {

		ShareFactory.context = context;

		// The SDK is initialised with the context before the share panel is built.
		ShareSDK.initSDK(context);
		final OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 指定显示到分享列表的平台
		if (paramsToShare != null) {
			oks.setPlatform(paramsToShare.getVenueName());
		}

		// title标题
		oks.setTitle(paramsToShare.getTitle());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(paramsToShare.getTitleUrl());

		// text是分享文本
		oks.setText(paramsToShare.getText());

		// Optional fields are copied only when set; otherwise the panel keeps its own defaults.
		if (paramsToShare.getImageUrl() != null) {
			oks.setImageUrl(paramsToShare.getImageUrl());
		}
		if (paramsToShare.getImageArray() != null) {
			oks.setImageArray(paramsToShare.getImageArray());
		}
		if (paramsToShare.getUrl() != null) {
			oks.setUrl(paramsToShare.getUrl());
		}
		// comment是我对这条分享的评论
		if (paramsToShare.getComment() != null) {
			oks.setComment(paramsToShare.getComment());
		}
		// site是分享此内容的网站名称
		if (paramsToShare.getSite() != null) {
			oks.setSite(paramsToShare.getSite());
		}
		// siteUrl是分享此内容的网站地址
		if (paramsToShare.getSiteUrl() != null) {
			oks.setSiteUrl(paramsToShare.getSiteUrl());
		}
		if (paramsToShare.getAddress() != null) {
			oks.setAddress(paramsToShare.getAddress());
		}

		// 分享回调接口
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
				ToastUtil.toast("分享失败");

				if (dialog != null) {
					dialog.dismiss();
				}

			}

			@Override
			public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
				//分享成功后，给服务器发请求，后台加积分
				RequestService.getInstance().shareGetScore(ShareFactory.context, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						// Only the success path announces the award; on failure the dialog is
						// closed without a message.
						ToastUtil.toast("分享成功，获得10积分");
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

			}

			@Override
			public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
				ToastUtil.toast("分享取消");
				if (dialog != null) {
					dialog.dismiss();
				}

			}
		});

		oks.show(context);
	}

}
