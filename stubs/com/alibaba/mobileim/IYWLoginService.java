// Plain stand-in for Alibaba OpenIM (an IM server): logs in and out of the IM server.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

	void login(YWLoginParam param, IWxCallback callback);

	void logout(IWxCallback callback);
}
