/*
 * Read-only coupon record whose expiry date and value are kept as strings. It is Serializable with
 * a fixed serialVersionUID, so it can be put into an Intent extra.
 */
package com.minovio.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String validityEndDate;
	private String couponsValue;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValidityEndDate() {
		return validityEndDate;
	}

	public String getCouponsValue() {
		return couponsValue;
	}
}
