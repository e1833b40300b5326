/*
 * Walks money flows that start from MyWalletActivity. A withdrawal loads the balance and bank
 * list, is refused for a too-small or unreadable amount, then posts the chosen bank id, amount and
 * SMS code and moves to WithDrawEndingActivity. A recharge demands an amount and then needs WeChat
 * installed. The balance and password-set replies are set up before the wallet is built, so its
 * start-up requests find them.
 */
package com.pridavel.app.ui.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.ui.MyWalletActivity;
import com.pridavel.app.ui.WithDrawEndingActivity;
import com.pridavel.app.ui.WithdrawActivity;
import com.pridavel.app.wxapi.RechangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void withdrawalUnderTheMinimumIsRefusedThenSent() throws Exception {
		login("9", "1");
		// freetotal is shown as the balance with a currency prefix and is handed to the withdrawal
		// screen as a string extra.
		reply("/account/detail", "{\"code\":0,\"data\":{\"freetotal\":\"120.5\"}}");
		reply("/account/checkpasswd", "{\"code\":0,\"data\":{\"isset\":\"1\"}}");
		reply("/wallet/supportbind", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"3\",\"title\":\"工商银行\"}]}}");
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
		final TextView balance = (TextView) wallet.findViewById(R.id.textview_balance);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "￥120.5".equals(balance.getText().toString());
			}
		});
		wallet.findViewById(R.id.button_withdraw).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals("120.5", next.getStringExtra("freetotal"));

		final WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
		takeRequest("/wallet/supportbind");
		// The card-type tap is repeated on each check because the moment the bank list arrives is
		// not known; the wait ends once a dialog is showing.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				withdraw.findViewById(R.id.layout_card_type).performClick();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing();
			}
		});
		// Item 0 is the only bank, whose id 3 is posted later.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(withdraw, R.id.edittext_money, "5");
		type(withdraw, R.id.edittext_card_name, "张三");
		type(withdraw, R.id.edittext_card_number, "6222020012341234");
		type(withdraw, R.id.textview_num, "370202199001011234");
		type(withdraw, R.id.edittext_authcode, "1234");
		withdraw.findViewById(R.id.button_next).performClick();
		// An amount of 5 is refused by the minimum rule, and a lone dot, which holds no number, is
		// treated as a missing amount.
		assertEquals("提现金额应大于10元", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.edittext_money, ".");
		withdraw.findViewById(R.id.button_next).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

		type(withdraw, R.id.edittext_money, "20");
		withdraw.findViewById(R.id.button_next).performClick();
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return withdraw.isFinishing();
			}
		});
		String body = takeRequest("/wallet/withdraw").getBody().readUtf8();
		// The request is taken after the screen finishes and must carry bank id 3, amount 20 and
		// the SMS code.
		assertTrue(body, body.contains("id=3") && body.contains("money=20") && body.contains("code=1234"));
		assertEquals(WithDrawEndingActivity.class.getName(),
				shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rechargeGoesToWeChat() {
		login("9", "1");
		reply("/account/detail", "{\"code\":0,\"data\":{\"freetotal\":\"0\"}}");
		// isset 0 means no pay password is set, yet the recharge screen still opens.
		reply("/account/checkpasswd", "{\"code\":0,\"data\":{\"isset\":\"0\"}}");
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()).setup().get();
		wallet.findViewById(R.id.button_rechange).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(RechangeActivity.class.getName(), next.getComponent().getClassName());

		RechangeActivity recharge = Robolectric.buildActivity(RechangeActivity.class, next).setup().get();
		recharge.findViewById(R.id.button_next).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.edittext_money, "50");
		recharge.findViewById(R.id.button_next).performClick();
		// With an amount entered, the next step needs WeChat; the test expects it to be missing
		// here and so expects this toast.
		assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
	}
}
