/*
 * Starts a payment through the Alipay or WeChat SDK. The Alipay path runs PayTask on a new thread
 * and reports through PayListener. The WeChat path fills a PayReq and sends it, leaving the
 * outcome to WXPayEntryActivity, which is given the order id first. The three-argument wxpay makes
 * its own nonce, timestamp and signature, then delegates to the full version.
 */
package com.pridavel.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.PayResult;
import com.alipay.sdk.app.PayTask;
import com.pridavel.app.wxapi.MD5;
import com.pridavel.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付宝与微信支付：订单签名由服务器给出；只给出预支付单号时在本地签名
 */
public class PayUtils {

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";

	/**
	 * 支付宝的结果在工作线程回调
	 */
	public interface PayListener {
		void Success();

		void Erro(String result);
	}

	/**
	 * 支付宝：PayTask 会阻塞，放到工作线程；结果码 9000 为成功，其它把结果码交给 Erro
	 */
	public static void payzfb(final Activity activity, final String sign, final PayListener listener) {
		// A plain thread, so Success and Erro run off the main thread, and any UI work must be
		// posted back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The second argument, true, asks the SDK to show its loading view while paying.
				String resultStatus = new PayResult(new PayTask(activity).pay(sign, true)).getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					listener.Success();
				} else {
					listener.Erro(resultStatus);
				}
			}
		}).start();
	}

	/**
	 * 微信：发起支付请求，结果由微信回到 WXPayEntryActivity，订单号先交给它
	 */
	public static void wxpay(Activity activity, String sign, String appid, String partnerid,
			String prepayid, String noncestr, String timestamp, String orderid) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
		api.registerApp(appid);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		// This fixed package value is also part of the string that gets signed.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;
		// Stored before sendReq, so the result screen knows which order the reply belongs to.
		WXPayEntryActivity.setoride(orderid);
		api.sendReq(req);
	}

	/**
	 * 微信：服务器只给出预支付单号时，在本地签名后发起支付（字段同 PayEcActivity.genPayReq）
	 */
	public static void wxpay(Activity activity, String prepayid, String orderid) {
		// The nonce is the MD5 of the current nanoTime, so it changes with every call.
		String nonce = MD5.getMessageDigest(String.valueOf(System.nanoTime()).getBytes());
		// Seconds, not milliseconds: 1234567 ms becomes "1234".
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Keys are joined in ascending order with the key appended last, and the MD5 hex is
		// upper-cased before use as sign.
		String sign = MD5.getMessageDigest(("appid=" + WX_APP_ID + "&noncestr=" + nonce
				+ "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID + "&prepayid=" + prepayid
				+ "&timestamp=" + timestamp + "&key=YOUR_WX_API_KEY").getBytes()).toUpperCase();
		wxpay(activity, sign, WX_APP_ID, WX_PARTNER_ID, prepayid, nonce, timestamp, orderid);
	}
}
