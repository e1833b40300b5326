/*
 * Wraps a response whose data object carries a single file string; both the object and the string
 * read null until set.
 */
package com.pridavel.app.entity;

public class UploadImageEntity extends BaseEntity {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String file;

		public String getFile() {
			return file;
		}

		public void setFile(String file) {
			this.file = file;
		}
	}
}
