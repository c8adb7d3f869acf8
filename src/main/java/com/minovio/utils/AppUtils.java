/*
 * Creates the avatar directory, with any missing parents, so that saving an avatar only has to
 * create the file.
 */
package com.minovio.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用启动时的初始化
 */
public class AppUtils {
	/**
	 * 创建头像目录，保存头像时只创建文件本身
	 */
	public static void init(Context context) {
		new File(SmsKeywords.savePath).mkdirs();
	}
}
