/*
 * Pairs a station with a time, both kept as plain strings.
 */
package com.minovio.bean;

public class StationAndTime {
	private String station;
	private String time;
}
