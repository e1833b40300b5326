// Plain stand-in for ShareSDK's WechatMoments platform (a sharing service): only the platform's name, which picks it for a share.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
