package com.pridavel.app.net;

import android.app.Application;
import android.os.Looper;

import com.pridavel.app.SshApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's static context (as SshApplication sets it) and a MockWebServer that HttpConfig points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class NetTestBase {

	protected final MockWebServer server = new MockWebServer();
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		java.lang.reflect.Field context = SshApplication.class.getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(null, app);
		server.start();
		HttpConfig.BASE_HOST_URL = server.url("").toString().replaceAll("/$", "");
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	/** Runs what Volley posts to the main looper until a reply is in, for ten seconds at most. */
	protected static void idleUntilSet(AtomicReference<?> reply) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (reply.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
