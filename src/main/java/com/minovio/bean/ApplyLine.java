/*
 * Holds one route application: its id, both addresses and both times, all as strings. There are no
 * setters, so the fields can only be filled reflectively; otherwise they stay null.
 */
package com.minovio.bean;

/**
 * 定制线路申请
 */
public class ApplyLine {
	private String id;
	private String startAddress;
	private String endAddress;
	private String startTime;
	private String endTime;

	public String getId() {
		return id;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
