// Working replacement of the Alipay order-signing helper: signs content with SHA1withRSA and a Base64 PKCS#8 private key, giving the Base64 signature; "" when the key can't sign.
package com.alipay.sdk;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey))));
			signature.update(content.getBytes(Charset.forName("UTF-8")));
			return android.util.Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return "";
		}
	}
}
