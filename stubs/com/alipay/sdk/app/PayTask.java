// Plain stand-in for the Alipay SDK (billing): there is no Alipay here, so every payment answers unpaid, result status 4000 (payment failed), in the SDK's result string form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo, boolean showLoading) {
		return "resultStatus={4000};memo={no Alipay here: not paid};result={}";
	}
}
