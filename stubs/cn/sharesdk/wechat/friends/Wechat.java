// Plain stand-in for ShareSDK's Wechat platform (a sharing service): only the platform's name, which picks it for a share.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
