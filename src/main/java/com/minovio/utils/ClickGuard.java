/*
 * Treats a call that comes within 500 ms of the last accepted click as a fast click and reports it
 * as such.
 */
package com.minovio.utils;

public class ClickGuard {

	public static final long FAST_CLICK_INTERVAL = 500;

	private static long lastClickTime;

	/***
	 * 防止快速点击导致的连续请求
	 * 
	 * @return
	 */
	public static boolean isFastClick() {
		long curClickTime = System.currentTimeMillis();
		long timeDelta = curClickTime - lastClickTime;
		// lastClickTime starts at 0, so the first call sees a huge delta and passes. A call 300 ms
		// after an accepted one returns true and leaves lastClickTime unchanged, so the window is
		// counted from the last accepted click. A negative delta, from a clock set back, is
		// accepted and resets the time.
		if (0 < timeDelta && timeDelta < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = curClickTime;
		return false;
	}
}
