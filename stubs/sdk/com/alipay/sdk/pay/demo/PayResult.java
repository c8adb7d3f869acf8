// Stand-in for the Alipay demo's PayResult: reads resultStatus from "resultStatus={..};result={..};memo={..}".
package com.alipay.sdk.pay.demo;

public class PayResult {
	/**
	 * Only the status is kept; the demo class also keeps result and memo.
	 */
	private final String resultStatus;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
	}

	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix) + 1;
		if (start < 0 || !raw.startsWith(prefix, start)) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
