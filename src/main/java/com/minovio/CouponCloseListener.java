/*
 * Click listener that closes the coupon selection screen by finishing SelectCoupon.
 */
package com.minovio;

import android.view.View;

/**
 * Class:CouponCloseListener
 * 
 * @类功能： 关闭选择优惠券
 *
 */
class CouponCloseListener implements View.OnClickListener {
	final SelectCoupon activity;

	CouponCloseListener(SelectCoupon activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		activity.finish();

	}
}
