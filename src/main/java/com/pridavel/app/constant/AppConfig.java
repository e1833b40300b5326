/*
 * Holds app-wide static settings: the Umeng key, fragment animation resource ids, a debug flag
 * tied to the server environment, and a fixed role id. It also decrypts a phone number with Triple
 * DES in CBC mode. The key for that is a fixed prefix followed by a token the caller supplies.
 * Every member is static, so nothing needs an instance.
 */
package com.pridavel.app.constant;

import com.alipay.sdk.Base64;
import com.pridavel.app.R;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * APP配置文件
 *
 */
public class AppConfig {
    // 是否是车主
    private static boolean isCarOwner = true;
    // 友盟Key
    public final static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    // 淡入淡出
    public final static int FRAGMENT_CUSTOM_TRANSITION_FADE_IN = R.anim.custom_dialog_anim_show;
    public final static int FRAGMENT_CUSTOM_TRANSITION_FADE_OUT = R.anim.custom_dialog_anim_dismiss;
    public final static int FRAGMENT_CUSTOM_TRANSITION_LEFT_IN = R.anim.anim_left_in;
    /**
     * LEFT_OUT and RIGHT_IN hold -1 instead of an R.anim id, which is the same value as
     * FRAGMENT_NONE.
     */
    public final static int FRAGMENT_CUSTOM_TRANSITION_LEFT_OUT = -1;
    public final static int FRAGMENT_CUSTOM_TRANSITION_RIGHT_IN = -1;
    public final static int FRAGMENT_CUSTOM_TRANSITION_RIGHT_OUT = R.anim.anim_right_out;
    /**
     * The four _CAR entries point to their own slide resources, separate from the plain LEFT_IN
     * and RIGHT_OUT animations.
     */
    public final static int FRAGMENT_CUSTOM_TRANSITION_RIGHT_IN_CAR = R.anim.anim_fragment_right_in;
    public final static int FRAGMENT_CUSTOM_TRANSITION_RIGHT_OUT_CAR = R.anim.anim_fragment_right_out;
    public final static int FRAGMENT_CUSTOM_TRANSITION_LEFT_IN_CAR = R.anim.anim_fragment_left_in;
    public final static int FRAGMENT_CUSTOM_TRANSITION_LEFT_OUT_CAR = R.anim.anim_fragment_left_out;

    // 非正式服务器环境时开启调试
    public static final boolean DEBUG = HttpConfig.serverEnvironment != HttpConfig.ServerEnvironmentEnum.ONLINE;

    /**
     * Returns 3 on every call and reads no field, including isCarOwner.
     */
    public static int getRoleId() {
        return 3;
    }

    public static final int FRAGMENT_NONE = -1;
    public static final int FRAGMENT_TRANSITION = 4099;

    /**
     * Charset used in getPhone to turn the decrypted bytes back into text.
     */
    private static final String DES_ENCODING = "utf-8";
    /**
     * Its eight characters become the eight-byte CBC initialisation vector that DESede needs; any
     * other length would make cipher.init throw InvalidAlgorithmParameterException, which getPhone
     * turns into an empty result.
     */
    private static final String DES_IV = "20462016";
    private static final String DES = "DES";

    // 用3DES解密手机号，解密失败时返回空字符串；token为空时原样返回
    public static String getPhone(String phone, String token) {
        // A null input becomes an empty string before the token is checked, so the method never
        // returns null.
        if (phone == null) {
            phone = "";
        } else {
            // With a null or empty token no key can be built, so the input is returned unchanged.
            if (!StringUtil.isEmpty(token)) {
                try {
                    Key deskey;
                    // DESedeKeySpec uses the first 24 bytes of prefix plus token and throws
                    // InvalidKeyException if there are fewer, which sends the call to the
                    // empty-string branch.
                    DESedeKeySpec spec = new DESedeKeySpec(("YOUR_DES_KEY_PREFIX" + token).getBytes());
                    SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
                    deskey = keyfactory.generateSecret(spec);
                    Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
                    IvParameterSpec ips = new IvParameterSpec(DES_IV.getBytes());
                    cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
                    // The input is Base64 text and is decoded to raw bytes first; for example, 20
                    // decoded bytes are not a multiple of the 8-byte block, so doFinal throws
                    // IllegalBlockSizeException.
                    byte[] ciphertext = cipher.doFinal(Base64.decode(phone));
                    phone = new String(ciphertext, DES_ENCODING);

                } catch (NoSuchAlgorithmException e1) {
                    e1.printStackTrace();
                    phone = "";
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                    phone = "";
                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                    phone = "";
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                    phone = "";
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                    phone = "";
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                    phone = "";
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                    phone = "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    phone = "";
                }
            }
        }
        return phone;
    }
}
