/*
 * Maps the four ride-time radio buttons to fragment indexes for showFragment: day 0, work 1, month
 * 2 and limitday 3. Any other id is ignored. Index 0 is also the tab that RideTimeSelectHandler
 * shows once prices load.
 */
package com.minovio;

import android.widget.RadioGroup;

/**
 * 单选按钮监听
 *
 */
class RideTimeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final RideTimeSelectFragmentTabs tabs;

	RideTimeRadioListener(RideTimeSelectFragmentTabs tabs) {
		super();
		this.tabs = tabs;


	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.ridetime_rbtn_day:
			tabs.showFragment(0);
			break;
		case R.id.ridetime_rbtn_work:
			tabs.showFragment(1);
			break;
		case R.id.ridetime_rbtn_month:
			tabs.showFragment(2);
			break;
		case R.id.ridetime_rbtn_limitday:
			tabs.showFragment(3);
			break;
		default:
			break;
		}

	}

}
