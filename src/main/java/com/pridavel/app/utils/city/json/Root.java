/*
 * Gson target for the city file's root object. Only data is mapped, and Gson skips the other keys.
 */
package com.pridavel.app.utils.city.json;

/**
 * raw/city 的根：{"code":0,"msg":"…","data":{"list":[省…]}}
 */
public class Root {

	private Data data;

	public Data getData() {
		return data;
	}
}
