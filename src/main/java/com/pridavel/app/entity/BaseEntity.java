/*
 * Fields shared by every response subclass: code, msg and secure. isOk and isAuthTokenInvalid
 * judge a response only by comparing code with HttpConfig.ResponseCode constants, leaving msg and
 * secure out.
 */
package com.pridavel.app.entity;

import com.pridavel.app.net.HttpConfig;

public class BaseEntity {
    private int code;
    private String msg;
    /* 密钥类型 1：当前用户密钥，2：货主电话密钥，3：司机电话密钥 */
    private int secure;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

	/**
	 * Stays 0 unless set, which is a value outside the listed 1, 2 and 3.
	 */
	public int getSecure() {
		return secure;
	}

	public void setSecure(int secure) {
		this.secure = secure;
	}

	public boolean isOk() {
        return code == HttpConfig.ResponseCode.OK;
    }

    public boolean isAuthTokenInvalid() {
        return code == HttpConfig.ResponseCode.CODE_100;
    }

	@Override
	public String toString() {
		return "BaseEntity [code=" + code + ", msg=" + msg + ", secure="
				+ secure + "]";
	}

   

}
