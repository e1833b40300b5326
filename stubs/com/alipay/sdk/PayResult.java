// Working replacement of the Alipay payment-result helper: reads a PayTask result string (resultStatus={..};memo={..};result={..}) and the key="value"&... pairs of its result.
package com.alipay.sdk;

import java.util.HashMap;
import java.util.Map;

public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			String value = part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
			if (part.startsWith("resultStatus")) {
				resultStatus = value;
			} else if (part.startsWith("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	/** The key="value" pairs of a result, joined by &, by key. */
	public static Map<String, String> parseResult(String result) {
		Map<String, String> pairs = new HashMap<String, String>();
		for (String pair : result.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				pairs.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		return pairs;
	}
}
