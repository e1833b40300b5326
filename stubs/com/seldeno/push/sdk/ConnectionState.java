// Small working replacement of the seldeno push SDK's connection state: whether PushService's socket is connected to the push server.
package com.seldeno.push.sdk;

public class ConnectionState {

	private volatile boolean connected;

	ConnectionState(PushService service) {
	}

	public boolean isConnected() {
		return connected;
	}

	void setConnected(boolean connected) {
		this.connected = connected;
	}
}
