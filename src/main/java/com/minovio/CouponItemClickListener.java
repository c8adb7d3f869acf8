package com.minovio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minovio.utils.Logger;

import java.io.Serializable;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCoupon coupon;

	CouponItemClickListener(SelectCoupon coupon) {
		this.coupon = coupon;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("coupon", (Serializable) coupon.coupons.get(position - 1));
		Logger.logError("TAG coupon", position + "++" + coupon.coupons.get(position - 1));
		coupon.setResult(1, intent);
		coupon.finish();
	}
}
