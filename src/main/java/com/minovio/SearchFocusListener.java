/*
 * When the search field gains focus, sets currentTab to "search" and calls setLayoutVisibility(1);
 * losing focus changes nothing.
 */
package com.minovio;

import android.view.View;

/**
 * 搜索获得焦点进行搜索
 *
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final SetLocationFragmentTabs tabs;
	SearchFocusListener(SetLocationFragmentTabs tabs) {
		super();
		this.tabs = tabs;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			tabs.currentTab = "search";
			tabs.setLayoutVisibility(1);
		}

	}
}
