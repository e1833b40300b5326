// Plain stand-in for Alibaba OpenIM (an IM server): receives how an IM call ended.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

	void onSuccess(Object... result);

	void onProgress(int progress);

	void onError(int code, String info);
}
