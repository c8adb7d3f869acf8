/*
 * Sends each non-blank edit of the location text to the tabs' suggestion search, limited to the
 * tabs' currentCity; the results arrive elsewhere.
 */
package com.minovio;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * 输入地点时请求建议搜索，结果回到 onGetSuggestionResult
 */
class SetLocationTextWatcher implements TextWatcher {
	final SetLocationFragmentTabs tabs;

	SetLocationTextWatcher(SetLocationFragmentTabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String keyword = s.toString().trim();
		// Input that trims to empty, such as spaces only, sends no request.
		if (keyword.length() > 0) {
			tabs.suggestionSearch.requestSuggestion((new SuggestionSearchOption())
					.keyword(keyword).city(tabs.currentCity));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
