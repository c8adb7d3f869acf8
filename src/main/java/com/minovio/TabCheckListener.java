/*
 * Maps the four bottom radio buttons to the tab indexes 0, 1, 2 and 4 passed to showTab; any other
 * id changes nothing.
 */
package com.minovio;

import android.widget.RadioGroup;

/**
 * Tab卡点击界面监听,通过不同的tab卡将界面切换
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainFragmentTabs tabs;

	TabCheckListener(MainFragmentTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.btn_1:
				tabs.showTab(0);
				break;
			case R.id.btn_2:
				tabs.showTab(1);
				break;
			case R.id.btn_3:
				tabs.showTab(2);
				break;
			case R.id.btn_4:
				tabs.showTab(4);
				break;
		}
	}
}
