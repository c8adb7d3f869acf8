// Stand-in for the Baidu search SDK's GeoCoder: geocodes a name and reverse-geocodes a point against
// the small place list in com.baidu.mapapi.search.core.Place; results reach the listener on the
// main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Finds the place in the option's city whose name the address holds (or that holds the address). */
	public boolean geocode(GeoCodeOption option) {
		Place found = null;
		String address = option.address == null ? "" : option.address.trim();
		if (address.length() > 0) {
			for (Place place : Place.ALL) {
				if (place.inCity(option.city) && (address.contains(place.name) || place.name.contains(address))) {
					found = place;
					break;
				}
			}
		}
		final GeoCodeResult result = found == null ? new GeoCodeResult(null, null)
				: new GeoCodeResult(found.location, found.address());
		if (found == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Gives the point itself with the address of the nearest place. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result;
		if (option.location == null) {
			result = new ReverseGeoCodeResult(null, null);
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result = new ReverseGeoCodeResult(option.location, Place.nearest(option.location).address());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
