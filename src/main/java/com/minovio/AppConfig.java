package com.minovio;

/**
 * 
 * 应用程序的配置类
 * 
 */
public final class AppConfig {

	/**
	 * 是否开启调试
	 */
	public final static boolean DEBUG = false;

}
