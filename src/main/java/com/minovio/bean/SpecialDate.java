/*
 * Read-only pair of a date and a type, both strings.
 */
package com.minovio.bean;

/**
 * 特殊日期（节假日/调休上班）
 */
public class SpecialDate {
	private String date;
	private String type;

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}
}
