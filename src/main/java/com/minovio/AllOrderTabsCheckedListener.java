/*
 * Switches the order-list tabs between the reserve and expire fragments when a radio button is
 * checked. It works on the fragment fields and fragmentSwitcher of the AllOrderFragmentTabs it
 * holds. Both existing fragments are detached first. The checked one is then reattached, or
 * created through addFragment the first time its tab is chosen.
 */
package com.minovio;

import android.widget.RadioGroup;

import com.minovio.fragment.Fragment_expire;
import com.minovio.fragment.Fragment_resever;

class AllOrderTabsCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AllOrderFragmentTabs tabs;
	AllOrderTabsCheckedListener(AllOrderFragmentTabs tabs) {
		super();
		this.tabs = tabs;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment_resever fragment_r;
		Fragment_expire fragment_e;
		// Detaching both before the switch means only the checked fragment is attached afterwards;
		// an unknown id leaves none attached.
		if (tabs.reserveFragment != null) {
			tabs.fragmentSwitcher.detach(tabs.reserveFragment);
		}
		if (tabs.expireFragment != null) {
			tabs.fragmentSwitcher.detach(tabs.expireFragment);
		}

		switch (checkedId) {
		case R.id.fragment_resever:// 待出行

			// A null field sends creation through addFragment with tag "resever"; otherwise the
			// existing instance is reattached rather than rebuilt.
			if (tabs.reserveFragment == null) {

				fragment_r = Fragment_resever.newInstance("resever");
				tabs.addFragment("resever", fragment_r);
			} else {

				tabs.fragmentSwitcher.attach(tabs.reserveFragment);
			}
			break;
		case R.id.fragment_expire:// 已过期
			if (tabs.expireFragment == null) {

				fragment_e = Fragment_expire.newInstance("expire");
				tabs.addFragment("expire", fragment_e);
			} else {

				tabs.fragmentSwitcher.attach(tabs.expireFragment);
			}

			break;

		default:
			break;
		}

	}
}
