/*
 * Covers the merchant application. A user opens the form from the entry screen, fills it and
 * submits it to /shoper/postinfo, is sent on to the waiting screen and cancels there. A second
 * test checks that a photo deleted from the form's grid is left out of the upload. photo writes
 * small PNG files that both this class and FarmConsoleTest hand to image picker results.
 */
package com.pridavel.app.ui.farm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.entity.AddNewAddressEntity;
import com.pridavel.app.ui.BusinessApllyMessageActivity;
import com.pridavel.app.ui.BusinessEnterActivity;
import com.pridavel.app.ui.WaitCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantTest extends AppTestBase {

	@Test
	public void applicationIsSentThenCancelled() throws Exception {
		login("3", "1");
		BusinessEnterActivity enter = Robolectric.buildActivity(BusinessEnterActivity.class, new Intent()).setup().get();
		// The entry button is only checked for starting the form. Robolectric does not launch
		// started activities, so the form is then built separately with a blank intent.
		enter.findViewById(R.id.business_enter_button).performClick();
		assertEquals(BusinessApllyMessageActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());

		final BusinessApllyMessageActivity form = Robolectric.buildActivity(BusinessApllyMessageActivity.class, new Intent()).setup().get();
		form.findViewById(R.id.farm_address).performClick();
		AddNewAddressEntity place = new AddNewAddressEntity();
		place.setAddressname("崂山区北宅街道");
		// The address picker answers with result code 2 and an entity holding only a name, and
		// that name must appear in the posted body.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("address", place));
		((EditText) form.findViewById(R.id.farm_name)).setText("王五");
		((EditText) form.findViewById(R.id.farm_phone)).setText("13912345678");
		((EditText) form.findViewById(R.id.farm_id)).setText("370202199001011234");
		((EditText) form.findViewById(R.id.farm_scale)).setText("50亩");
		form.findViewById(R.id.farm_sex_girl).performClick();
		form.findViewById(R.id.farm_finish).performClick();
		String body = takeRequest("/shoper/postinfo").getBody().readUtf8();
		assertTrue(body, body.contains("王五") && body.contains("崂山区北宅街道") && body.contains("50亩"));
		// Finishing comes asynchronously, so it is polled before the next started activity is
		// read.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		assertEquals(WaitCheckActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		final WaitCheckActivity wait = Robolectric.buildActivity(WaitCheckActivity.class, new Intent()).setup().get();
		wait.findViewById(R.id.wait_check_btn).performClick();
		// The waiting screen's button sends /shoper/cancle; the screen then finishes and shows
		// 取消成功.
		takeRequest("/shoper/cancle");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return wait.isFinishing();
			}
		});
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDeletedPhotoIsNotUploaded() throws Exception {
		// No login precedes this test, yet the submit is still expected to post.
		BusinessApllyMessageActivity form = Robolectric.buildActivity(BusinessApllyMessageActivity.class, new Intent()).setup().get();
		form.findViewById(R.id.apply_farm_add_picture).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		// The picker must be asked for at most 6 photos.
		assertEquals(6, pick.getIntExtra("max_select_count", 0));
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(photo("a.png"));
		photos.add(photo("b.png"));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
		GridView grid = (GridView) form.findViewById(R.id.apply_farm_gridView);
		// Deleting the first of the two picked photos from the grid leaves one, so the body must
		// hold exactly one filename= part.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_gridview_picture_delete).performClick();

		((EditText) form.findViewById(R.id.farm_name)).setText("王五");
		((EditText) form.findViewById(R.id.farm_phone)).setText("13912345678");
		((EditText) form.findViewById(R.id.farm_id)).setText("370202199001011234");
		((EditText) form.findViewById(R.id.farm_details_address)).setText("北宅");
		((EditText) form.findViewById(R.id.farm_scale)).setText("50亩");
		form.findViewById(R.id.farm_finish).performClick();
		String body = takeRequest("/shoper/postinfo").getBody().readUtf8();
		assertEquals(1, body.split("filename=").length - 1);
	}

	/**
	 * Writes an 8x8 ARGB bitmap as a PNG into the app's cache directory under the given name,
	 * replacing any file of that name, and returns its absolute path for use as a picker result.
	 */
	static String photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}
}
