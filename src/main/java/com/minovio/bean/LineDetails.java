/*
 * Read-only station record that keeps its coordinates as strings; callers such as the panorama
 * screen parse them with Double.parseDouble. It is Serializable, so a whole station list can be
 * passed in an intent extra.
 */
package com.minovio.bean;

import java.io.Serializable;

/**
 * 线路的一个站点（Gson 按字段名填充；type "0" 上车站，其余为下车站）
 */
public class LineDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	private String station;
	private String time;
	private String type;
	private String address;
	private String longitude;
	private String latitude;

	public String getStation() {
		return station;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
