package com.pridavel.app;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the manifest starts it (SshApplication), talking to a MockWebServer on the port that
 * surefire's -Dapi.base names: each path answers the JSON given with reply(), else {"code":0,"msg":"ok"}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected final MockWebServer server = new MockWebServer();
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private final Map<String, Integer> counts = new ConcurrentHashMap<String, Integer>();
	private final List<RecordedRequest> passed = new ArrayList<RecordedRequest>();

	@Before
	public void startServer() throws Exception {
		// As the app starts: no screen open yet (the list is static and outlives a test).
		ActivityCollector.activities.clear();
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				String path = request.getPath().replaceAll("\\?.*", "");
				counts.put(path, requests(path) + 1);
				String body = replies.get(path);
				return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
						.setBody(body != null ? body : "{\"code\":0,\"msg\":\"ok\"}");
			}
		});
		server.start(java.net.URI.create(System.getProperty("api.base")).getPort());
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	/** The reply for a path such as "/user/login". */
	protected void reply(String path, String json) {
		replies.put(path, json);
	}

	/** How many requests reached this path so far. */
	protected int requests(String path) {
		Integer count = counts.get(path);
		return count == null ? 0 : count;
	}

	/** Stores a logged-in user of the given type (1 shop, 2 delivery driver, 3 merchant, 4 operator). */
	protected static void login(String userId, String userType) {
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_ID, userId);
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TOKEN, "token-" + userId);
		SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.USER_TYPE, userType);
	}

	/**
	 * The next request that reached the server with this path, within ten seconds. Requests to other
	 * paths are kept for later calls, since requests sent at once may arrive in any order.
	 */
	protected RecordedRequest takeRequest(String path) throws InterruptedException {
		for (RecordedRequest request : passed) {
			if (request.getPath().replaceAll("\\?.*", "").equals(path)) {
				passed.remove(request);
				return request;
			}
		}
		RecordedRequest request;
		while (true) {
			request = server.takeRequest(10, TimeUnit.SECONDS);
			assertTrue("no request to " + path, request != null);
			if (request.getPath().replaceAll("\\?.*", "").equals(path)) {
				return request;
			}
			passed.add(request);
		}
	}

	/** The areas that SshApplication loads from raw/city on a worker thread at its start. */
	protected static void areasLoaded() throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DaoUtils.findArea("370202") != null;
			}
		});
	}

	/** Picks province, city and district in the area menu that is showing. */
	protected static void pickArea(String... names) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (int column = 0; column < names.length; column++) {
			ListView list = (ListView) ((LinearLayout) pop.getContentView()).getChildAt(column);
			int i = 0;
			while (!names[column].equals(list.getItemAtPosition(i))) {
				i++;
			}
			list.performItemClick(null, i, i);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the condition holds (answers come on other threads), for ten seconds at most. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("condition not met in time");
	}
}
