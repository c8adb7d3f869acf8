/*
 * Returns the tapped coupon to the caller by putting it in an Intent extra named "coupon", setting
 * result code 1 and finishing SelectCoupon.
 */
package com.minovio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minovio.utils.Logger;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCoupon activity;

	CouponItemClickListener(SelectCoupon activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// List positions are offset by one from coupon indexes, so position 1 selects
		// coupons.get(0).
		intent.putExtra("coupon", activity.coupons.get(position - 1));
		Logger.logError("TAG coupon", position + "++" + activity.coupons.get(position - 1));
		activity.setResult(1, intent);
		activity.finish();
	}
}
