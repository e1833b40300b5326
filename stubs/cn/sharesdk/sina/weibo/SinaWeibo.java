// Plain stand-in for ShareSDK's SinaWeibo platform (a sharing service): only the platform's name, which picks it for a share.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
