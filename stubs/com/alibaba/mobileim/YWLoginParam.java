// Plain stand-in for Alibaba OpenIM (an IM server): the account an IM login is for.
package com.alibaba.mobileim;

public class YWLoginParam {

	private final String userId;

	private YWLoginParam(String userId) {
		this.userId = userId;
	}

	public static YWLoginParam createLoginParam(String userId, String password) {
		return new YWLoginParam(userId);
	}
}
