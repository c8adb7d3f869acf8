/*
 * Keeps the Fragment_useNo passed to its constructor. All three TextWatcher callbacks return at
 * once without touching the text or the fragment.
 */
package com.minovio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 优惠码输入监听器。输入框的内容由图标点击（CouponToggleClickListener）读取，这里不需要做事。
 */
class CouponCodeWatcher implements TextWatcher {
	final Fragment_useNo useNoFragment;

	CouponCodeWatcher(Fragment_useNo useNoFragment) {
		this.useNoFragment = useNoFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
