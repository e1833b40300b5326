/*
 * Long-running service that keeps a push socket connection alive. onCreate prepares preferences,
 * the telephony manager and a SocketManager, then queues a StartTask on the TaskDispatcher.
 * startPushService registers for data-connection changes, connects, and schedules repeating alarms
 * that restart this service with ACTION_KEEPALIVE, plus ACTION_WAKEUP when enabled. Keep-alive
 * starts send a keep-alive over the socket, while plain starts reconnect a dropped socket. On
 * destroy the service closes the connection and then either broadcasts an unbind result or
 * restarts itself, depending on a stored stop flag.
 */
package com.seldeno.push.sdk;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.seldeno.push.sdk.listener.PhoneStateMonitor;
import com.seldeno.push.sdk.util.ConnectionManager;
import com.seldeno.push.sdk.util.PushLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushService extends Service {
	ConnectionState connectionState;
	private TaskDispatcher taskDispatcher;
	SocketManager socketManager;
	ExecutorService executor;
	private TelephonyManager telephonyManager;
	private SharedPreferences preferences;

	/**
	 * True from onCreate until the first start without a keep-alive or wakeup action; while true,
	 * that start skips the reconnect check.
	 */
	private boolean startPending = false;
	/**
	 * Read and written under the lock on this service, so concurrent startKeepAlives2 calls
	 * register the alarms once until stopKeepAlives2 clears the flag.
	 */
	private volatile boolean alarmSet = false;
	private int keepAliveCount = 0;

	public static Intent createIntent(Context context) {
		PushLog.debug("com.seldeno.push.sdk.PushService", "PushService getIntent()");
		return new Intent(context, PushService.class);
	}

	private PhoneStateListener phoneStateListener;

	/**
	 * System services and preferences are fetched in onCreate, not here, because the service's
	 * Context is not attached until then.
	 */
	public PushService() {
		PushLog.debug("com.seldeno.push.sdk.PushService", "PushService()");

		phoneStateListener = new PhoneStateMonitor(this);
		// One worker thread, so tasks submitted to executor run one at a time in submission order.
		executor = Executors.newSingleThreadExecutor();
		taskDispatcher = new TaskDispatcher(this);
		connectionState = new ConnectionState(this);

	}

	/**
	 * Needs socketManager and telephonyManager, so it must run after onCreate; the alarms are
	 * scheduled only after connect returns.
	 */
	final void startPushService() {
		Log.d("com.seldeno.push.sdk.PushService", "PushServcie start()...");
		registerPhoneStateListener2();
		socketManager.connect();
		startKeepAlives2();
	}

	/**
	 * ShutdownTask gets its own thread because executor is shut down next and rejects new tasks,
	 * though tasks already queued still run.
	 */
	private void stopPushService() {
		Log.d("com.seldeno.push.sdk.PushService", "PushService stop()...");
		ConnectionManager.getInstance(this).close();
		unregisterPhoneStateListener2();
		new Thread(new ShutdownTask(this)).start();
		executor.shutdown();

		// When the stored flag is true, receivers get an unbind result with code 200; when it is
		// false or absent, the service starts itself again.
		if (preferences.getBoolean("KEY_STOP_PUSH_SERVICE", false)) {
			sendUnbindBroadcast2();
		} else {
			PushLog.debug("com.seldeno.push.sdk.PushService",
					"service stoped by system，start service");
			startService(createIntent(this));
		}

	}

	private void sendUnbindBroadcast2() {
		PushLog.debug("com.seldeno.push.sdk.PushService", "sendUnbindBroadcast()");
		// The action and extras match the RECEIVE branch of PushMessageReceiver, which calls
		// onUnbindResult(context, 200).
		Intent intent = new Intent(getPackageName() + ".action.RECEIVE");
		intent.putExtra("EXTRA_METHOD",
				"METHOD_UN_BIND");
		intent.putExtra("EXTRA_CODE", 200);
		sendBroadcast(intent);
	}

	private void registerPhoneStateListener2() {
		Log.d("com.seldeno.push.sdk.PushService",
				"registerPhoneStateListener()");
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
	}

	private void unregisterPhoneStateListener2() {
		Log.d("com.seldeno.push.sdk.PushService",
				"unregisterPhoneStateListener()...");
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Both PendingIntents use request code 0, but their actions differ, so they are distinct and
	 * both alarms can coexist.
	 */
	private void startKeepAlives2() {
		Log.d("com.seldeno.push.sdk.PushService", "startKeepAlives()...");
		Intent keepAliveIntent = new Intent();
		keepAliveIntent.setClass(this, PushService.class);
		keepAliveIntent.setAction("ACTION_KEEPALIVE");

		PendingIntent keepAlivePending = PendingIntent.getService(this, 0,
				keepAliveIntent, 0);
		Intent wakeupIntent = new Intent();
		wakeupIntent.setClass(this, PushService.class);
		wakeupIntent.setAction("ACTION_WAKEUP");

		PendingIntent wakeupPending = PendingIntent.getService(this, 0,
				wakeupIntent, 0);

		synchronized (PushService.this) {
			if (!alarmSet) {
				Log.d("com.seldeno.push.sdk.PushService", "add alarm event...");
				AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// The first alarm fires one interval from now and then repeats; with a 60000 ms
				// interval it fires after a minute and every minute after that. RTC_WAKEUP wakes
				// the device, while the RTC wakeup alarm waits until the device is awake anyway.
				manager.setRepeating(AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis()
						+ KeepAliveConfig.getKeepAliveInterval(), KeepAliveConfig.getKeepAliveInterval(),
						keepAlivePending);

				if (KeepAliveConfig.isWakeupEnabled())
					manager.setRepeating(AlarmManager.RTC,
							System.currentTimeMillis()
									+ KeepAliveConfig.getWakeupInterval(),
							KeepAliveConfig.getWakeupInterval(), wakeupPending);
				alarmSet = true;
			} else {
				Log.d("com.seldeno.push.sdk.PushService",
						"alarm event has added...");
			}
		}
	}

	/**
	 * The PendingIntents are rebuilt with the same class and action because AlarmManager.cancel
	 * matches by intent equality. Clearing alarmSet lets the next startKeepAlives2 schedule again.
	 */
	final void stopKeepAlives2() {
		Log.d("com.seldeno.push.sdk.PushService", "stopKeepAlives()...");
		Intent keepAliveIntent = new Intent();
		keepAliveIntent.setClass(this, PushService.class);
		keepAliveIntent.setAction("ACTION_KEEPALIVE");

		PendingIntent keepAlivePending = PendingIntent.getService(this, 0,
				keepAliveIntent, 0);

		Intent wakeupIntent = new Intent();
		wakeupIntent.setClass(this, PushService.class);
		wakeupIntent.setAction("ACTION_WAKEUP");

		PendingIntent wakeupPending = PendingIntent.getService(this, 0,
				wakeupIntent, 0);

		synchronized (PushService.this) {
			Log.d("com.seldeno.push.sdk.PushService",
					"cancel alarm event...");
			AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			manager.cancel(keepAlivePending);
			if (KeepAliveConfig.isWakeupEnabled())
				manager.cancel(wakeupPending);

			alarmSet = false;
		}
	}

	public TaskDispatcher getTaskDispatcher() {
		return this.taskDispatcher;
	}

	public SharedPreferences getPreferences() {
		return this.preferences;
	}

	public ConnectionState getConnectionState() {
		return this.connectionState;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("com.seldeno.push.sdk.PushService",
				"PushService onBind()...");
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		PushLog.debug("com.seldeno.push.sdk.PushService",
				"onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PushLog.debug("com.seldeno.push.sdk.PushService", "PushService onCreate()...");

		// Without the wakeup alarm, the service runs in the foreground under notification id 1,
		// which makes the system less likely to kill it.
		if (!KeepAliveConfig.isWakeupEnabled()) {
			Log.d("aaa", "Notification");
			Notification notification = new Notification();
			startForeground(1, notification);
		}

		keepAliveCount = 0;
		startPending = true;

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		preferences = getSharedPreferences("client_preferences",
				Context.MODE_PRIVATE);
		socketManager = new SocketManager(this);
		// Queued last, so the task finds socketManager and preferences already set.
		taskDispatcher.addTask(new StartTask(this));
	}

	@Override
	public void onDestroy() {
		Log.d("com.seldeno.push.sdk.PushService",
				"PushService onDestroy()...");
		stopPushService();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d("com.seldeno.push.sdk.PushService",
				"PushService onRebind()...");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("com.seldeno.push.sdk.PushService",
				"PushService onStart()... ");
		// A sticky restart by the system delivers a null intent, which falls to the final branch
		// below.
		if (intent == null) {
			Log.d("com.seldeno.push.sdk.PushService", "intent : null");
		} else if (intent.getAction() == null) {
			Log.d("com.seldeno.push.sdk.PushService", "intent action : null");
		} else {
			Log.d("com.seldeno.push.sdk.PushService",
					"intent action : " + intent.getAction());
		}

		// Alarm-driven starts only send a keep-alive and leave startPending untouched.
		if (intent != null
				&& "ACTION_KEEPALIVE".equals(intent
						.getAction())) {
			Log.d("com.seldeno.push.sdk.PushService",
					"PushService ACTION_KEEPALIVE...");

			socketManager.sendKeepAlive();

			Log.d("com.seldeno.push.sdk.PushService",
					"PushService after ACTION_KEEPALIVE...");
		} else if (intent != null
				&& "ACTION_WAKEUP".equals(intent
						.getAction())) {
			Log.d("com.seldeno.push.sdk.PushService",
					"PushService ACTION_WAKEUP===============================");
		} else {
			Log.d("com.seldeno.push.sdk.PushService",
					"PushService ACTION_KEEPALIVE else...");
			// reconnect if the socket dropped after the first start
			if (!startPending && !socketManager.isConnected()) {
				PushLog.debug("com.seldeno.push.sdk.PushService",
						"Socket socket is not connect");
				socketManager.connect();
				startKeepAlives2();
			}
			// Cleared on every plain start: the start that created the service skips the
			// reconnect, and each later one, such as from PushServiceReceiver, runs it.
			startPending = false;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PushLog.debug("com.seldeno.push.sdk.PushService",
				"onStartCommand()");
		// The default implementation forwards to onStart, where the actions are handled, and
		// returns a sticky mode, so the system restarts a killed service.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		PushLog.debug("com.seldeno.push.sdk.PushService",
				"onTaskRemoved()");
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("com.seldeno.push.sdk.PushService",
				"PushService onUnbind()...");
		// Returning true makes the system call onRebind when clients bind again.
		return true;
	}

}
