/*
 * Holds the date and trip-type code of one booked day, both as strings, with getters only.
 */
package com.minovio.bean;

/**
 * 订单中的一天；type "1" 上班，"2" 往返，"3" 下班
 */
public class ChildList {
	private String date;
	private String type;

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}
}
