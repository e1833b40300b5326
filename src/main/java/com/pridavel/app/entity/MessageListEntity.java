/*
 * Wraps messages as data and then list; reach them through getData().getList(), checking getData()
 * for null first.
 */
package com.pridavel.app.entity;

import java.util.List;

public class MessageListEntity extends BaseEntity {
	private MessageList data;

	public MessageList getData() {
		return data;
	}

	public void setData(MessageList data) {
		this.data = data;
	}

	public static class MessageList {
		private List<Message> list;

		public List<Message> getList() {
			return list;
		}

		public void setList(List<Message> list) {
			this.list = list;
		}
	}
}
