/*
 * Gson type token that keeps List<Coupon> available at runtime for deserialization.
 */
package com.minovio.fragment;

import com.minovio.bean.Coupon;

import java.util.List;

class UnusedCouponListType extends com.google.gson.reflect.TypeToken<List<Coupon>> {
	final UnusedCouponHandler owner;

	UnusedCouponListType(UnusedCouponHandler owner) {
		this.owner = owner;
	}

}
