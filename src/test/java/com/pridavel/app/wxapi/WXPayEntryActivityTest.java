/*
 * Hands WXPayEntryActivity hand-made WeChat responses and checks the activity it starts next, that
 * activity's extra, the toast and that the entry activity finishes. The pay context must exist
 * before onResp: an order payment records it through PayUtils.wxpay, and a recharge through
 * setCurrentPayWay.
 */
package com.pridavel.app.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.ui.FinishPayMoney;
import com.pridavel.app.ui.pay.RechargeResultActivity;
import com.pridavel.app.utils.PayUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryActivityTest extends AppTestBase {

	/** WeChat's answer to a payment: given by the test alone (the stand-in never pays). */
	private static BaseResp payResp(int errCode) {
		BaseResp resp = new BaseResp() {
			@Override
			public int getType() {
				return 5;
			}
		};
		// The test names give the meaning of the codes: 0 is a paid order and -2 is a cancel,
		// which the recharge screen reports as 支付取消.
		resp.errCode = errCode;
		return resp;
	}

	@Test
	public void paidOrderOpensItsFinishScreen() {
		// The last argument, "O7", is the order id that the finish screen later receives as its
		// "orderid" extra.
		PayUtils.wxpay(Robolectric.setupActivity(Activity.class), "s", "wxapp", "p", "prepay", "n", "1", "O7");
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// onResp is called directly, as WeChat itself would after a payment.
		entry.onResp(payResp(0));
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(FinishPayMoney.class.getName(), next.getComponent().getClassName());
		assertEquals("O7", next.getStringExtra("orderid"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void cancelledRechargeShowsItsFailure() {
		// This state is static, so it is set before the activity is built and lasts beyond this
		// test.
		WXPayEntryActivity.setCurrentPayWay(WXPayEntryActivity.PAY_RECHAEGE);
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		entry.onResp(payResp(-2));
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(RechargeResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("支付取消", next.getStringExtra(RechargeResultActivity.KEY_FAILURE_REASON));
		assertTrue(entry.isFinishing());
	}
}
