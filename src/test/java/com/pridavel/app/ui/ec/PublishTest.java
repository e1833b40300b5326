/*
 * Robolectric tests of the publishing forms: the release menu, the selling form, the multi-row
 * buying form, the specification picker and the opportunity form. Tests pick a product with
 * pickApple, an area with pickArea, and units and confirmations with pickInDialog. They then read
 * the posted form and check that the screen closes and starts the matching hall. One test checks
 * Specification.equals directly, without any screen.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.ReleaseActivity;
import com.pridavel.app.view.BuyProduct;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends EcTestBase {

	@Test
	public void releaseMenuOpensBuyingOnlyOnceCertified() {
		// Certification state 4 blocks the buy entry: no screen starts and a dialog shows. With 3,
		// set again below, BuysGoodsActivity starts.
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_IS_AUTH, "4");
		ReleaseActivity release = open(ReleaseActivity.class, new Intent());
		release.findViewById(R.id.ll_release_buy).performClick();
		assertNull(shadowOf(release).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_IS_AUTH, "3");
		release.findViewById(R.id.ll_release_buy).performClick();
		assertEquals(BuysGoodsActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sellingWithoutProductTypeIsRefused() {
		SellsGoodsActivity sells = open(SellsGoodsActivity.class, new Intent());
		((EditText) sells.findViewById(R.id.edittext_buy_price)).setText("3");
		sells.findViewById(R.id.button_next).performClick();
		// Confirms the submit dialog. With no product chosen, the form is refused with a toast
		// asking for a product type.
		pickInDialog(-1);
		assertEquals("请选择产品类型", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sellingPublishesTheChosenProductAtTwoDecimals() throws Exception {
		// The reply holds one variety, 111 under pid 11 and bigpid 1, so the variety grid has a
		// single cell whose ids end up in the publish form.
		reply("/ec_category/getvariety", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"111\",\"pid\":\"11\",\"bigpid\":\"1\",\"name\":\"红富士\"}]}}");
		final SellsGoodsActivity sells = open(SellsGoodsActivity.class, new Intent());
		sells.findViewById(R.id.layout_product).performClick();
		pickApple(sells);
		assertEquals("苹果", ((TextView) sells.findViewById(R.id.edittext_product)).getText().toString());

		final GridView varieties = (GridView) sells.findViewById(R.id.gv_pinzhong);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return varieties.getAdapter() != null;
			}
		});
		varieties.performItemClick(null, 0, 0);
		EditText price = (EditText) sells.findViewById(R.id.edittext_buy_price);
		price.setText("12.345");
		// The price field keeps only two decimals as the text is set, so 12.345 reads back as
		// 12.34 before anything is sent.
		assertEquals("12.34", price.getText().toString());
		sells.findViewById(R.id.layout_buy_unit).performClick();
		// Item 18 of the unit dialog is the one sent as unit=斤.
		pickInDialog(18);
		((EditText) sells.findViewById(R.id.edittext_qishouxianzhi)).setText("50");
		sells.findViewById(R.id.layout_recev_address).performClick();
		pickArea("山东省", "青岛市", "市南区");
		((EditText) sells.findViewById(R.id.textview_recev_address_detail)).setText("香港中路1号");
		sells.findViewById(R.id.button_next).performClick();
		// An item of -1 confirms the publish dialog with its positive button.
		pickInDialog(-1);

		String form = form("/ec_supply/publish");
		// Each field comes from a step above: title, bigpid and pid from the picked product, and
		// catid from the variety. money comes from the cut price, unit from item 18 and cityid
		// from the area.
		for (String field : new String[] { "title=苹果", "bigpid=1", "pid=11", "catid=111", "money=12.34", "unit=斤", "cityid=370202" }) {
			assertTrue(form, form.contains(field));
		}
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sells.isFinishing();
			}
		});
		// After it closes, the selling form opens the supply hall.
		assertEquals(SupplyHallActivity.class.getName(), shadowOf(sells).getNextStartedActivity().getComponent().getClassName());
	}

	/** Picks 苹果 for a form row or screen through ProductTypeActivity. */
	private static void pickApple(android.app.Activity form) {
		// Needs a for-result start of ProductTypeActivity pending on the given screen, or the
		// lookup finds nothing. It taps the first row of the second list and hands the result
		// intent back, so the screen fills in 苹果.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		ProductTypeActivity type = open(ProductTypeActivity.class, pick);
		((ListView) type.findViewById(R.id.listview_second)).performItemClick(null, 0, 0);
		shadowOf(form).receiveResult(pick, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
	}

	private static String row(ListView list, int position) {
		// Reads a laid-out child rather than the adapter, so the list must have been laid out. The
		// position counts from the first visible child.
		return ((TextView) list.getChildAt(position).findViewById(R.id.textview_name)).getText().toString();
	}

	@Test
	public void productPickerRowsShowTheCategoryNames() {
		SellsGoodsActivity sells = open(SellsGoodsActivity.class, new Intent());
		sells.findViewById(R.id.layout_product).performClick();
		ProductTypeActivity type = open(ProductTypeActivity.class, shadowOf(sells).getNextStartedActivityForResult().intent);
		ListView first = (ListView) type.findViewById(R.id.listview_first);
		ListView second = (ListView) type.findViewById(R.id.listview_second);
		// Row 1 of the first list is 蔬菜. The second list still shows another category's children,
		// with 梨 at row 1.
		assertEquals("蔬菜", row(first, 1));
		assertEquals("梨", row(second, 1));
		first.performItemClick(first.getChildAt(1), 1, 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// After 蔬菜 is chosen and the looper runs, the second list holds that category's children,
		// with 番茄 at row 1.
		assertEquals("番茄", row(second, 1));
	}

	@Test
	public void aPurchaseRowChoosesSpecificationsOfItsProduct() throws Exception {
		reply("/ec_category/getSpecification", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"7\",\"t_pid\":\"1\","
				+ "\"specification_name\":\"果径\",\"specification_val\":\"80mm\",\"is_checkbox\":\"2\"}]}}");
		BuysGoodsActivity buys = open(BuysGoodsActivity.class, new Intent());
		// The buying form starts with one product row, which is the row used below.
		View row = ((LinearLayout) buys.findViewById(R.id.ll_add_list)).getChildAt(0);
		row.findViewById(R.id.tv_product).performClick();
		pickApple(buys);
		row.findViewById(R.id.tv_guige).performClick();
		// Tapping the specification cell starts SelectSpecificationsActivity for a result.
		Intent pick = shadowOf(buys).getNextStartedActivityForResult().intent;
		SelectSpecificationsActivity select = open(SelectSpecificationsActivity.class, pick);
		String form = form("/ec_category/getSpecification");
		// The specification request carries the bigpid and pid of the product picked in this row.
		assertTrue(form, form.contains("bigpid=1") && form.contains("pid=11"));
		// Runs the reply so the values grid is filled before its first cell is tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView values = (GridView) select.findViewById(R.id.gv_value);
		values.performItemClick(null, 0, 0);
		// The textview_message tap sets the result that is handed back below.
		select.findViewById(R.id.textview_message).performClick();
		shadowOf(buys).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("80mm", ((TextView) row.findViewById(R.id.tv_guige)).getText().toString());
	}

	@Test
	public void aSpecificationWithAFieldUnsetIsNotEqualToAFullOne() {
		Specification full = new Specification();
		full.id = "7";
		full.t_pid = "1";
		full.specification_name = "型号";
		full.specification_val = "2324";
		Specification unset = new Specification();
		unset.id = "7";
		unset.t_pid = "1";
		// The same id and t_pid are not enough, so equals also depends on the name or the value,
		// which are left unset here.
		assertFalse(full.equals(unset));
	}

	@Test
	public void buyingPostsTheRowLeftAfterADelete() throws Exception {
		reply("/receivingaddress/getdefault", "{\"code\":0,\"data\":{\"id\":\"5\",\"cityid\":\"370202\",\"bpcname\":\"青岛市市南区\"}}");
		final BuysGoodsActivity buys = open(BuysGoodsActivity.class, new Intent());
		final TextView address = (TextView) buys.findViewById(R.id.textview_recev_address);
		// The default address reply fills in the address text. Waiting for it makes sure addressId
		// 5 is in the posted form.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return address.getText().length() > 0;
			}
		});
		LinearLayout rows = (LinearLayout) buys.findViewById(R.id.ll_add_list);
		// Adds a second row, then taps delete on the first row, leaving a single row at index 0 to
		// fill in below.
		rows.getChildAt(0).findViewById(R.id.tv_add).performClick();
		rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
		BuyProduct row = (BuyProduct) rows.getChildAt(0);
		row.findViewById(R.id.tv_product).performClick();
		pickApple(buys);
		((EditText) row.findViewById(R.id.et_num)).setText("200");
		row.findViewById(R.id.tv_unit).performClick();
		pickInDialog(18);
		buys.findViewById(R.id.button_next).performClick();
		pickInDialog(-1);

		String form = form("/ec_purchase/PublishedMore");
		// num and unit come from the remaining row, and addressId from the default address.
		for (String field : new String[] { "title=苹果", "bigpid=1", "pid=11", "num=200", "unit=斤", "addressId=5" }) {
			assertTrue(form, form.contains(field));
		}
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return buys.isFinishing();
			}
		});
		assertEquals(PurchaseHallActivity.class.getName(), shadowOf(buys).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opportunityIsPublishedWithItsCategory() throws Exception {
		reply("/ec_category/getvariety", "{\"code\":0,\"data\":{\"list\":[]}}");
		final ReleaseOpportunityActivity release = open(ReleaseOpportunityActivity.class, new Intent());
		release.findViewById(R.id.layout_product_name).performClick();
		pickApple(release);
		release.findViewById(R.id.layout_recev_address).performClick();
		pickArea("山东省", "青岛市", "市南区");
		((EditText) release.findViewById(R.id.textview_recev_address_detail)).setText("香港中路1号");
		((EditText) release.findViewById(R.id.edittext_contact_name)).setText("王五");
		((EditText) release.findViewById(R.id.edittext_phone)).setText("13800000000");
		release.findViewById(R.id.button_next).performClick();

		String form = form("/ec_business/publish");
		// The opportunity carries the bigpid and pid of the picked product and the area's city
		// code, then the screen closes.
		assertTrue(form, form.contains("bigpid=1") && form.contains("pid=11") && form.contains("cityid=370202"));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return release.isFinishing();
			}
		});
	}
}
