// Working replacement of the Alipay SDK's Base64 helper: decodes Base64 text, handing on to android.util.Base64.
package com.alipay.sdk;

public class Base64 {

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
