/*
 * Turns a tapped suggestion row into a forward geocode request on the search fragment's GeoCoder.
 * The city comes from stored preferences and the address from the host activity's callback.
 */
package com.minovio.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.minovio.utils.PreferencesUtils;

//地址联想搜索列表点击
class SearchItemClickListener implements AdapterView.OnItemClickListener{
	final SetLocation_Search search;//所属的搜索页面


	SearchItemClickListener(SetLocation_Search setLocation_Search)
	{
		 search = setLocation_Search;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// The city is read from the "currentlocation" preference file under the key "myposition"
		// and limits the geocode search to that city.
		String city=PreferencesUtils.getString(search.getActivity(), "currentlocation", "myposition");
		// Every ",-" sequence in the row text is removed before the text is used as the address.
		String inputAddress=search.callback.getItemText(position).replace(",-", "");
		// The result is delivered asynchronously to SetLocation_Search.onGetGeoCodeResult.
		search.geoCoder.geocode(new GeoCodeOption().city(city).address(inputAddress));
		
	}
}
