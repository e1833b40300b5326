package com.pridavel.app.utils.city.json;

import java.util.List;

/**
 * raw/city 的 data：list 为省份，每省带 citys，每市带 areas。
 */
public class Data {

	private List<list> list;

	public List<list> getList() {
		return list;
	}
}
