/*
 * Click listener that closes the ride-time selection screen by finishing
 * RideTimeSelectFragmentTabs.
 */
package com.minovio;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final RideTimeSelectFragmentTabs activity;

	FinishClickListener(RideTimeSelectFragmentTabs activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}
}
