// Small working replacement of the seldeno push SDK's message bean: a pushed message (title, content and the sender's extra text), as the push server sends it in JSON and as it travels in the broadcast to the app's PushMessageReceiver.
package com.seldeno.push.sdk.bean;

import java.io.Serializable;

public class MessageResult implements Serializable {

	private String title;
	private String content;
	private String ext;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getExt() {
		return ext;
	}
}
