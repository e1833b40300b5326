// Small working replacement of the seldeno push SDK's connection holder: the one socket to the push server, opened by SocketManager and closed by PushService when it stops.
package com.seldeno.push.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionManager {

	private static ConnectionManager instance;

	private Socket socket;

	public static synchronized ConnectionManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public Socket open(String host, int port) throws IOException {
		close();
		Socket s = new Socket();
		s.connect(new InetSocketAddress(host, port), 10000);
		synchronized (this) {
			socket = s;
		}
		return s;
	}

	public synchronized Socket getSocket() {
		return socket;
	}

	public synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				PushLog.error("com.seldeno.push.sdk.util.ConnectionManager", "close: " + e);
			}
			socket = null;
		}
	}
}
