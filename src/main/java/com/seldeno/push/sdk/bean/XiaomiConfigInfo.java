/*
 * Holds the two app parameters for the Xiaomi platform, app_id and app_key. Each field is marked
 * @Expose for Gson and has a plain getter and setter.
 */
package com.seldeno.push.sdk.bean;

import com.google.gson.annotations.Expose;

/**
 * 小米平台参数
 * 
 */
public class XiaomiConfigInfo {
	/** 小米提供的app_id */
	@Expose
	private String app_id;
	@Expose
	private String app_key;
	public String getApp_id() {
		return app_id;
	}
	public String getApp_key() {
		return app_key;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}
	@Override
	public String toString() {
		return "XiaomiConfigInfo [app_id=" + app_id + ", app_key=" + app_key
				+ "]";
	}
	

}
