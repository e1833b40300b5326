// Plain stand-in for ShareSDK's QQ platform (a sharing service): only the platform's name, which picks it for a share.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
