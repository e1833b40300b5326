/*
 * Shares a title, text and link to one named platform: each public method picks a ShareSDK
 * platform NAME and passes everything to one private helper, which fills Platform.ShareParams and
 * hands them to ShareFactory.showShare.
 */
package com.pridavel.app.share;

import android.content.Context;

import com.pridavel.app.utils.sharesdk.ShareFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到指定平台：标题、文案、链接交给 ShareFactory 统一分享
 */
public class ShareUtils {

	public static void shareSina(Context context, String title, String content, String url) {
		share(context, SinaWeibo.NAME, title, content, url);
	}

	public static void shareWeixin(Context context, String title, String content, String url) {
		share(context, Wechat.NAME, title, content, url);
	}

	public static void shareWeixinCircle(Context context, String title, String content, String url) {
		share(context, WechatMoments.NAME, title, content, url);
	}

	/**
	 * shareQQ and shareQQZone take url before title and content, unlike the other three methods,
	 * and reorder the arguments for share.
	 */
	public static void shareQQ(Context context, String url, String title, String content) {
		share(context, QQ.NAME, title, content, url);
	}

	public static void shareQQZone(Context context, String url, String title, String content) {
		share(context, QZone.NAME, title, content, url);
	}

	private static void share(Context context, String platform, String title, String content, String url) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setVenueName(platform);
		params.setTitle(title);
		// The same url is set as both the title link and the page link.
		params.setTitleUrl(url);
		params.setText(content);
		params.setUrl(url);
		ShareFactory.showShare(context, params, null);
	}
}
