/*
 * Checks that a share finished from the share dialog earns points. The CapturedShare shadow takes
 * over OnekeyShare's setPlatform, setCallback and show, so the platform name and listener that the
 * dialog passes land in static fields and nothing is shown. The test then calls onComplete on the
 * kept listener itself. After that it expects, in order, the request to /share/integral, the
 * points toast and a closed dialog.
 */
package com.pridavel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.pridavel.app.AppTestBase;
import com.pridavel.app.R;
import com.pridavel.app.view.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ShareTest extends AppTestBase {

	/** Keeps the share's callback, so that the test alone can tell it the share went through. */
	@Implements(OnekeyShare.class)
	public static class CapturedShare {
		/**
		 * These fields are static because Robolectric calls these methods on a separate shadow for
		 * each OnekeyShare, and the test reads them with no handle on that shadow; they hold the
		 * last values set and are not cleared between tests.
		 */
		static PlatformActionListener callback;
		static String platform;

		@Implementation
		protected void setPlatform(String name) {
			platform = name;
		}

		@Implementation
		protected void setCallback(PlatformActionListener listener) {
			callback = listener;
		}

		/**
		 * The body is empty, so the OnekeyShare stub's own show, which posts onError or onCancel,
		 * never runs, and the share ends only when the test calls the listener.
		 */
		@Implementation
		protected void show(Context context) {
		}
	}

	private static ShareDialog shareFromDialog(int position) {
		ShareDialog dialog = new ShareDialog(Robolectric.setupActivity(Activity.class));
		dialog.show();
		GridView grid = (GridView) dialog.findViewById(R.id.sharedialog_grid);
		// The view is null and the id equals the position; the dialog picks the platform from the
		// position alone, so 5 gives "Douban".
		grid.performItemClick(null, position, position);
		return dialog;
	}

	private static void toast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * The cn.sharesdk.onekeyshare package has to be instrumented, or Robolectric would not apply
	 * CapturedShare to its OnekeyShare.
	 */
	@Test
	@Config(shadows = CapturedShare.class, instrumentedPackages = "cn.sharesdk.onekeyshare")
	public void completedShareEarnsPoints() throws Exception {
		login("7", "1");
		ShareDialog dialog = shareFromDialog(5); // 豆瓣
		assertEquals("Douban", CapturedShare.platform);
		// The platform is null, the action is 0 and the result map is empty; only the fact that
		// onComplete was called matters to the dialog here.
		CapturedShare.callback.onComplete(null, 0, new HashMap<String, Object>());
		takeRequest("/share/integral");
		toast("分享成功，获得10积分");
		assertFalse(dialog.isShowing());
	}
}
