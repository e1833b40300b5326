package com.pridavel.app.entity;

/**
 * Plain holder for app id, role id and role type, all kept as unchecked strings.
 */
public class Role {

	private String appid;

	private String roleid;
	private String roletype;

	public String getAppid() {
		return appid;
	}

	public String getRoleid() {
		return roleid;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}


}
