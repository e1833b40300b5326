package com.pridavel.app.city.json;

/**
 * Top-level response; code, msg and secure sit beside the data payload.
 */
public class JsonEntity {

	public Data data;
	public int code;
	public String msg;
	public int secure;

}
