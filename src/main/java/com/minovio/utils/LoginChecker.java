/*
 * Checks the islogin key in the mydata preferences for one context. Each getInstance call builds a
 * new checker, and a failed check shows a short toast.
 */
package com.minovio.utils;

import android.content.Context;

/**
 * 登录检查：未登录时提示用户先登录
 */
public class LoginChecker {
	private final Context context;

	private LoginChecker(Context context) {
		this.context = context;
	}

	public static LoginChecker getInstance(Context context) {
		return new LoginChecker(context);
	}

	/**
	 * 与 MainActivity 相同的判断：mydata/islogin 为 "true" 才算已登录
	 */
	public boolean isLogin() {
		// parseBoolean is true only for "true" in any case, so a missing key counts as logged out.
		if (Boolean.parseBoolean(PreferencesUtils.getString(context, "mydata", "islogin"))) {
			return true;
		}
		ToastUtils.showShort(context, "请先登录");
		return false;
	}

	public boolean checkLogin() {
		return isLogin();
	}
}
