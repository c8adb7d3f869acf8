/*
 * Gson type token preserving List<Coupon> at runtime for used-coupon parsing.
 */
package com.minovio.fragment;

import com.minovio.bean.Coupon;

import java.util.List;

class UsedCouponListType extends com.google.gson.reflect.TypeToken<List<Coupon>>{
	final UsedCouponHandler owner;
	UsedCouponListType(UsedCouponHandler owner){
		this.owner=owner;
	}

}
