/*
 * Gson TypeToken subclass whose getType reports List<Coupon>, used by CouponListHandler to parse
 * the coupon list.
 */
package com.minovio;

import com.minovio.bean.Coupon;

import java.util.List;

class CouponListTypeToken extends com.google.gson.reflect.TypeToken<List<Coupon>> {
	final CouponListHandler handler;
	CouponListTypeToken(CouponListHandler handler) {
		super();
		this.handler = handler;
	}

}
