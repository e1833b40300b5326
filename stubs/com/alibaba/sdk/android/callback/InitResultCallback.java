// Plain stand-in for the Alibaba Baichuan SDK (an IM and media server): receives how initialising ended.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

	void onSuccess();

	void onFailure(int code, String msg);
}
