/*
 * Read-only line summary holding the ids, type, end names and times. Every field is a string,
 * returnId included, so any check on it compares string values rather than numbers.
 */
package com.minovio.bean;

/**
 * 线路概要（附近线路、查询、收藏列表）；returnId "0" 表示无返程线路
 */
public class NearLine {
	private String id;
	private String returnId;
	private String lineType;
	private String lineStartName;
	private String lineEndName;
	private String startTime;
	private String endTime;

	public String getId() {
		return id;
	}

	public String getReturnId() {
		return returnId;
	}

	public String getLineType() {
		return lineType;
	}

	public String getLineStartName() {
		return lineStartName;
	}

	public String getLineEndName() {
		return lineEndName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
