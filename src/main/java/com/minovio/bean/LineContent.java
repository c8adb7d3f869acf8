/*
 * Read-only holder for one line direction: the names of its two ends, its mileage, single fee,
 * code and seat limit as strings, plus its ordered stations. getStations returns the stored list
 * itself, so all callers share the same list.
 */
package com.minovio.bean;

import java.util.List;

/**
 * 一条线路（一个方向）及其站点
 */
public class LineContent {
	private String lineStartName;
	private String lineEndName;
	private String mileage;
	private String oneFee;
	private String lineCode;
	private String maxSeat;
	private List<LineDetails> stations;

	public String getLineStartName() {
		return lineStartName;
	}

	public String getLineEndName() {
		return lineEndName;
	}

	public String getMileage() {
		return mileage;
	}

	public String getOneFee() {
		return oneFee;
	}

	public String getLineCode() {
		return lineCode;
	}

	public String getMaxSeat() {
		return maxSeat;
	}

	public List<LineDetails> getStations() {
		return stations;
	}
}
