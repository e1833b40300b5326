package com.pridavel.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.ui.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "Start"): the backend stand-in on the port of -Dapi.base, answering from
 * stubs/backend/data, and the app from its manifest under Robolectric: the Application, the launcher
 * activity, and each screen that the one before starts, the main looper run until no next screen
 * shows. Prints the screens and the texts of the last one and saves it as target/start.png.
 * -Dstart.user=first (default: nothing stored), guest (not logged in), shop, driver or operator.
 * -Dstart.login=PHONE: opens the login screen instead and logs in with PHONE and the SMS code.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	private final PrintStream out = System.out;

	private static Backend backend;

	/** Before the Application, which asks for car types, categories and added services as it starts. */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend = Backend.start(URI.create(System.getProperty("api.base")).getPort(), new File("stubs/backend/data"));
	}

	@Test
	public void start() throws Exception {
		try {
			run();
		} finally {
			backend.stop();
		}
	}

	private void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the user allows storage and location when the app asks
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
		String user = System.getProperty("start.user", "first");
		String[] types = {"guest", "", "shop", "1", "driver", "2", "operator", "4"};
		for (int i = 0; i < types.length; i += 2) {
			if (types[i].equals(user)) {
				// a returning user: this version's guide was seen
				SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.CODE_VERSION, BuildConfig.VERSION_CODE);
				SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.LATEST_SERVER_NAME, System.getProperty("api.base"));
				if (!types[i + 1].isEmpty()) {
					SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_ID, "10086");
					SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "start-token");
					SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TYPE, types[i + 1]);
				}
			}
		}
		String phone = System.getProperty("start.login");
		Intent intent;
		if (phone != null) {
			intent = new Intent(app, LoginActivity.class);
		} else {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
			intent.setClassName(app, launchers.get(0).activityInfo.name);
		}
		Activity activity = show(intent);
		if (phone != null) {
			((EditText) activity.findViewById(R.id.edittext_phone)).setText(phone);
			activity.findViewById(R.id.button_authcode).performClick();
			runLooper(activity, 2000);
			((EditText) activity.findViewById(R.id.edittext_authcode)).setText("123456");
			activity.findViewById(R.id.cb_agreement).performClick();
			out.println("login: " + phone + ", code 123456");
			activity.findViewById(R.id.button_next).performClick();
		}
		for (Intent next; (next = runLooper(activity, 6000)) != null; ) {
			activity = show(next);
		}
		StringBuilder texts = new StringBuilder();
		texts(activity.getWindow().getDecorView(), texts);
		out.println("texts of " + activity.getClass().getSimpleName() + ":" + texts);
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream file = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		file.close();
		out.println("saved " + png.getAbsolutePath());
	}

	private Activity show(Intent intent) throws ClassNotFoundException {
		out.println("screen: " + intent.getComponent().getClassName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Runs the main looper (its clock 100 ms a step, answers from other threads let in between) until
	 * the activity starts another screen, or for quietMillis of its clock with none; then returns that
	 * screen's intent, or null.
	 */
	private Intent runLooper(Activity activity, long quietMillis) throws InterruptedException {
		for (long t = 0; t < quietMillis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			while (next != null && (next.getComponent() == null
					|| !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
				out.println("asked for: " + next);
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void texts(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.append(" [").append(text).append(']');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
