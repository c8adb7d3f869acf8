/*
 * Returns the display width in pixels from the context's resources.
 */
package com.minovio.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {
	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
