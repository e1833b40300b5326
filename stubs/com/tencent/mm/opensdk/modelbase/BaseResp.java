// Plain stand-in for the WeChat open SDK (billing): the base of a response from WeChat, with its type (5 = payment) and error code (0 = done, -1 = failed, -2 = cancelled).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String openId;
	public String transaction;

	public abstract int getType();
}
