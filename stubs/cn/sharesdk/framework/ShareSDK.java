// Plain stand-in for ShareSDK (sign-in and sharing services): initialising does nothing, as there is no sharing service here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	@Deprecated
	public static void initSDK(Context context) {
	}
}
