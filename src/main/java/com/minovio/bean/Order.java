/*
 * Read-only order record whose status and dates are strings. The booked days are in childList, one
 * ChildList per day, and getChildList returns that stored list itself.
 */
package com.minovio.bean;

import java.util.List;

/**
 * 订单；status "1" 未支付，"2" 已支付；按天订单的 fromDate 为 ""
 */
public class Order {
	private String id;
	private String status;
	private String lineStartName;
	private String lineEndName;
	private String fromDate;
	private String toDate;
	private List<ChildList> childList;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getLineStartName() {
		return lineStartName;
	}

	public String getLineEndName() {
		return lineEndName;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public List<ChildList> getChildList() {
		return childList;
	}
}
