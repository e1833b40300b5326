/*
 * Robolectric test that the wholesale-market row of the buying form passes the chosen area's city
 * code to SelectMarketActivity, which searches markets with it.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.widget.CheckBox;

import com.pridavel.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ValuesTest extends EcTestBase {

	@Test
	public void theMarketCityOfTheBuyFormReachesTheMarketSearch() throws Exception {
		reply("/ec_market/search", "{\"code\":0,\"data\":{\"list\":[]}}");
		BuysGoodsActivity buys = open(BuysGoodsActivity.class, new Intent());
		((CheckBox) buys.findViewById(R.id.ib_release_to)).setChecked(true);
		buys.findViewById(R.id.layout_pifashichang).performClick();
		pickArea("山东省", "青岛市", "市南区");
		Intent select = started(buys, SelectMarketActivity.class);
		// 370202 is the code of 市南区 picked above, and the intent carries it as citycode.
		assertEquals("370202", select.getStringExtra("citycode"));
		open(SelectMarketActivity.class, select);
		assertTrue(form("/ec_market/search").contains("cityid=370202"));
	}
}
