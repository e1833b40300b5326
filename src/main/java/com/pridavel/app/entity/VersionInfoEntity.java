package com.pridavel.app.entity;

import java.util.List;

public class VersionInfoEntity extends BaseEntity {
	public Data data;

	public class Data {
		public List<VersionInfo> list;
	}

	/**
	 * version_code is text; parse it before comparing versions, since "10" sorts before "9" as a
	 * string.
	 */
	public class VersionInfo {
		public String id;
		/**
		 * personal 司机端 shipper 货主端
		 */
		public String channelid;
		/**
		 * android 手机端 pad平板端
		 */
		public String device_type;
		public String typeid;
		/**
		 * 强制更新 弹框更新
		 */
		public String update_type;
		/**
		 * 新版本描述
		 */
		public String content;
		/**
		 * 版本号
		 */
		public String version;
		/**
		 * 版本号 数字
		 */
		public String version_code;
		public String path;
		public String url;
		public String cdate;
	}
}
