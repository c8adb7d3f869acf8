// Stand-in for the Baidu Map SDK's UiSettings: gesture switches of the map; nothing here tilts the
// map, so the switches are accepted and not kept.
package com.baidu.mapapi.map;

public class UiSettings {
	UiSettings() {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}
}
