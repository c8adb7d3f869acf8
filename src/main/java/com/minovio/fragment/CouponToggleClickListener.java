/*
 * Handles taps on the add-coupon control of Fragment_useNo. When the code input is hidden, a tap
 * slides it in. When it is showing but empty, a tap slides it back out. When it holds text, the
 * tap shows the shared loading dialog and sends the trimmed code through ApiClient.addCoupon, with
 * the fragment's dataHandler as the reply target.
 */
package com.minovio.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.minovio.R;
import com.minovio.utils.ApiClient;

class CouponToggleClickListener implements View.OnClickListener {
	final Fragment_useNo useNoFragment;

	CouponToggleClickListener(Fragment_useNo useNoFragment) {
		this.useNoFragment = useNoFragment;
	}

	@Override
	public void onClick(View v) {
		if (useNoFragment.couponCodeInput.getVisibility() == View.GONE) {
			// 出现
			useNoFragment.inAnimation = AnimationUtils.loadAnimation(
					useNoFragment.getActivity(), R.anim.addcoupon_in_lefttoright);
			// setFillAfter keeps the end frame applied after the animation finishes, so the field
			// stays at its slid-in position.
			useNoFragment.inAnimation.setFillAfter(true);
			useNoFragment.couponCodeInput.setVisibility(View.VISIBLE);
			useNoFragment.couponCodeInput.setAnimation(useNoFragment.inAnimation);
		} else {
			// Only an exactly empty string hides the field, so whitespace-only text is still
			// submitted, trimmed to an empty code.
			if (useNoFragment.couponCodeInput.getText().toString().equals("")) {
				// 消失
				useNoFragment.outAnimation = AnimationUtils.loadAnimation(
						useNoFragment.getActivity(), R.anim.addcoupon_out_righttoleft);
				useNoFragment.outAnimation.setFillAfter(true);
				useNoFragment.couponCodeInput.setAnimation(useNoFragment.outAnimation);
				useNoFragment.couponCodeInput.setVisibility(View.GONE);
			} else {
				Fragment_useNo.loadingDialog.show();
				ApiClient.getInstance(useNoFragment.getActivity()).addCoupon(useNoFragment.dataHandler,
									useNoFragment.couponCodeInput.getText().toString().trim());
			}
		}
	}
}
