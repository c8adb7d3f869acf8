/*
 * Constants shared by SMS code reading and avatar saving: three keywords that must all appear in a
 * message, and the avatar directory under external storage, with and without a trailing slash.
 */
package com.minovio.utils;

import android.os.Environment;

/**
 * 验证码短信的关键字，以及头像文件所在的目录
 */
public class SmsKeywords {
	/**
	 * 三个关键字都出现在短信中才取验证码，例如“【Minovio】您的验证码是123456，10分钟内有效。”
	 */
	public static final String keyword1 = "【Minovio】";
	public static final String keyword2 = "验证码是";
	public static final String keyword3 = "有效";

	/**
	 * 头像目录（不带结尾的“/”），AppUtils.init 创建它
	 */
	public static final String savePath = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.minovio";
	/**
	 * 同一个头像目录，带结尾的“/”
	 */
	public static final String imageDir = savePath + "/";
}
