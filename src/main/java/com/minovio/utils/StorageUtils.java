/*
 * Reports whether external storage is mounted read-write; a read-only mount gives false.
 */
package com.minovio.utils;

import android.os.Environment;

/**
 * 存储工具类
 */
public class StorageUtils {
	public static boolean isExternalStorageMounted(){
		String status = Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}
}
