// Stand-in for the Alipay SDK's PayTask (billing). Payment never goes through: pay answers the
// user-cancelled status 6001, unless a test has called setTestResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String testResultStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next pay calls answer (e.g. "9000"); null restores 6001. */
	public static void setTestResultStatus(String resultStatus) {
		testResultStatus = resultStatus;
	}

	public String pay(String orderInfo) {
		String status = testResultStatus;
		if (status == null) {
			return "resultStatus={6001};result={};memo={用户中途取消}";
		}
		return "resultStatus={" + status + "};result={" + orderInfo + "};memo={}";
	}

	/** No Alipay account is on this device. */
	public boolean checkAccountIfExist() {
		return false;
	}
}
