/*
 * Formats the current moment as strings in several fixed patterns, and also a date shifted by a
 * number of days. Every method builds its own SimpleDateFormat, so the formatter, which is not
 * thread-safe, is never shared between callers. All results use the device's default time zone and
 * locale.
 */
package com.minovio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * 获取年月日时:分:秒
	 * 
	 * @return
	 */
	public static String getDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		return sdf.format(new Date());
	}

	/**
	 * 获取当前小时
	 * 
	 * @return
	 */
	public static String getHour() {
		// HH is the 24-hour field, so 3 PM gives "15" and midnight gives "00".
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		return sdf.format(new Date());
	}

	/**
	 * 获取年/月/日
	 * 
	 * @return
	 */
	public static String getSlashDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(new Date());
	}

	/**
	 * 获取年-月-日
	 * 
	 * @return
	 */
	public static String getDashDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	/**
	 * 获取年月日
	 * 
	 * @return
	 */
	public static String getCompactDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date());
	}

	public static String getChineseDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date());
	}

	public static String getDateAfterDays(int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar calendar = Calendar.getInstance();
		// Calendar.add carries over month and year ends. For example, from 30 January with days =
		// 3 the result is "…年02月02日". Negative values move backwards and 0 gives today.
		calendar.add(Calendar.DATE, days);
		return sdf.format(calendar.getTime());
	}

}
