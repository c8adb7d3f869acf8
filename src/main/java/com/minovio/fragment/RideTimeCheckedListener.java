package com.minovio.fragment;

import android.widget.RadioGroup;

import com.minovio.R;
import com.minovio.RideTimeSelectFragmentTabs;

class RideTimeCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final Fragment_ridetime_work rideTimeFragment;

	RideTimeCheckedListener(Fragment_ridetime_work rideTimeFragment) {
		this.rideTimeFragment = rideTimeFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The return option quotes weekReturnPrice, while the go-to-work and off-work options both
		// quote weekPrice. An unmatched id leaves workState and the price text unchanged.
		switch (checkedId) {
		case R.id.rbtn_return:
			rideTimeFragment.workState = "往返";
			rideTimeFragment.oncePriceView.setText("折合单次价格：" + RideTimeSelectFragmentTabs.weekReturnPrice + "元");
			break;
		case R.id.rbtn_gowork:
			rideTimeFragment.workState = "上班";
			rideTimeFragment.oncePriceView.setText("折合单次价格：" + RideTimeSelectFragmentTabs.weekPrice	+ "元");
			break;
		case R.id.rbtn_offwork:
			rideTimeFragment.workState = "下班";
			rideTimeFragment.oncePriceView.setText("折合单次价格：" + RideTimeSelectFragmentTabs.weekPrice	+ "元");
			break;
		}
	}
}
