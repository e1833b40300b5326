// Plain stand-in for the AMap input-tips service (a server): an input-tips question, a keyword and a city.
package com.amap.api.services.help;

public class InputtipsQuery {

	final String keyword;
	final String city;

	public InputtipsQuery(String keyword, String city) {
		this.keyword = keyword;
		this.city = city;
	}
}
