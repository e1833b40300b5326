// Plain stand-in for ShareSDK's QZone platform (a sharing service): only the platform's name, which picks it for a share.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
