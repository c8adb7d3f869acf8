// Part of the stand-in for the Baidu search SDK (not an SDK class): the small list of places in
// 北京市 that the stand-in SuggestionSearch and GeoCoder answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class Place {
	public static final Place[] ALL = {
			new Place("天安门广场", "北京市", "东城区", new LatLng(39.9150, 116.4040)),
			new Place("王府井大街", "北京市", "东城区", new LatLng(39.9150, 116.4170)),
			new Place("东单", "北京市", "东城区", new LatLng(39.9140, 116.4240)),
			new Place("北京站", "北京市", "东城区", new LatLng(39.9100, 116.4340)),
			new Place("建国门", "北京市", "东城区", new LatLng(39.9140, 116.4410)),
			new Place("前门大街", "北京市", "东城区", new LatLng(39.8990, 116.4040)),
			new Place("国家大剧院", "北京市", "西城区", new LatLng(39.9100, 116.3960)),
			new Place("西单", "北京市", "西城区", new LatLng(39.9130, 116.3800)),
	};

	public final String name;
	public final String city;
	public final String district;
	public final LatLng location;

	private Place(String name, String city, String district, LatLng location) {
		this.name = name;
		this.city = city;
		this.district = district;
		this.location = location;
	}

	public String address() {
		return city + district + name;
	}

	/** True when no city is given or the given city names this place's city (with or without 市). */
	public boolean inCity(String cityName) {
		if (cityName == null || cityName.trim().length() == 0) {
			return true;
		}
		return city.replace("市", "").equals(cityName.trim().replace("市", ""));
	}

	/** The place nearest to a point. */
	public static Place nearest(LatLng point) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place place : ALL) {
			double dLat = place.location.latitude - point.latitude;
			double dLng = place.location.longitude - point.longitude;
			double d = dLat * dLat + dLng * dLng;
			if (d < bestDistance) {
				bestDistance = d;
				best = place;
			}
		}
		return best;
	}
}
