// Plain stand-in for Alibaba OpenIM (an IM server): a customer-service contact to chat with.
package com.alibaba.mobileim.conversation;

public class EServiceContact {

	private final String userId;
	private final int groupId;

	public EServiceContact(String userId, int groupId) {
		this.userId = userId;
		this.groupId = groupId;
	}
}
