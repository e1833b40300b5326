// Small working replacement of the seldeno push SDK's socket client (the push server is not to be had): connects to
// the host and port of the system properties push.host and push.port and speaks one JSON object a line (UTF-8).
// On connecting it sends {"type":"bind","app_key":<package>,"device_token":<the last one, or "">}; a line holding a
// device_token is the bind result (broadcast as METHOD_BIND, code 200), any other line a message
// {"title","content","ext"} (broadcast as <package>.action.MESSAGE); a keep-alive sends {"type":"heartbeat"}, or
// connects again when the socket is down. With no host set, or no server there, the connection fails and is tried
// again on the next keep-alive or start of the service. No acks, no Xiaomi push.
package com.seldeno.push.sdk;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldeno.push.sdk.bean.BindResult;
import com.seldeno.push.sdk.bean.MessageResult;
import com.seldeno.push.sdk.util.ConnectionManager;
import com.seldeno.push.sdk.util.PushLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

class SocketManager {

	private static final String TAG = "com.seldeno.push.sdk.SocketManager";

	private final PushService service;
	private final Gson gson = new Gson();
	private Thread reader;

	SocketManager(PushService service) {
		this.service = service;
	}

	synchronized void connect() {
		if (reader != null && reader.isAlive()) {
			return;
		}
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		});
		reader.start();
	}

	boolean isConnected() {
		return service.getConnectionState().isConnected();
	}

	void sendKeepAlive() {
		final Socket socket = ConnectionManager.getInstance(service).getSocket();
		if (!isConnected() || socket == null) {
			connect();
			return;
		}
		// off the main thread, where Android forbids network use
		service.getTaskDispatcher().addTask(new Runnable() {
			@Override
			public void run() {
				JsonObject heartbeat = new JsonObject();
				heartbeat.addProperty("type", "heartbeat");
				try {
					send(socket, heartbeat);
				} catch (IOException e) {
					PushLog.error(TAG, "keep-alive failed: " + e);
				}
			}
		});
	}

	private void read() {
		String host = System.getProperty("push.host");
		int port = Integer.getInteger("push.port", 0);
		ConnectionManager connection = ConnectionManager.getInstance(service);
		try {
			if (host == null || port == 0) {
				throw new IOException("no push server set (push.host, push.port)");
			}
			Socket socket = connection.open(host, port);
			JsonObject bind = new JsonObject();
			bind.addProperty("type", "bind");
			bind.addProperty("app_key", service.getPackageName());
			bind.addProperty("device_token", service.getPreferences().getString("KEY_DEVICE_TOKEN", ""));
			send(socket, bind);
			service.getConnectionState().setConnected(true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					received(gson.fromJson(line, JsonObject.class));
				}
			}
		} catch (IOException e) {
			PushLog.error(TAG, "connection to push server failed: " + e);
		} finally {
			service.getConnectionState().setConnected(false);
			connection.close();
		}
	}

	private void received(JsonObject json) {
		PushLog.debug(TAG, "received: " + json);
		Intent intent;
		if (json.has("device_token")) {
			BindResult result = gson.fromJson(json, BindResult.class);
			service.getPreferences().edit().putString("KEY_DEVICE_TOKEN", result.getDevice_token()).apply();
			intent = new Intent(service.getPackageName() + ".action.RECEIVE");
			intent.putExtra("EXTRA_METHOD", "METHOD_BIND");
			intent.putExtra("EXTRA_CODE", 200);
			intent.putExtra("EXTRA_APPKEY", service.getPackageName());
			intent.putExtra("EXTRA_DEVICETOKEN", result.getDevice_token());
		} else {
			intent = new Intent(service.getPackageName() + ".action.MESSAGE");
			intent.putExtra("EXTRA_MESSAGE_RESULT", gson.fromJson(json, MessageResult.class));
		}
		service.sendBroadcast(intent);
	}

	private static void send(Socket socket, JsonObject json) throws IOException {
		OutputStream out = socket.getOutputStream();
		out.write((json + "\n").getBytes("UTF-8"));
		out.flush();
	}
}
