/*
 * Holds one string constant used for signing payment orders.
 */
package com.pridavel.app.wxapi;

public class Constants {

	/** 支付宝商户私钥（PKCS8）：不在客户端保存，留空，下单签名为空 */
	public static final String RSA_PRIVATE = "";
}
