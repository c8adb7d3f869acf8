package com.minovio;

import com.minovio.bean.Coupon;

import java.util.List;

class CouponListTypeToken extends com.a.a.c.a_2<List<Coupon>> {
	final CouponListHandler handler;
	CouponListTypeToken(CouponListHandler handler) {
		super();
		this.handler = handler;
	}

}
