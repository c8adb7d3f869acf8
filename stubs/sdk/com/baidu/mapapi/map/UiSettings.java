// Stand-in for the Baidu Map SDK's UiSettings: gesture switches of the map.
package com.baidu.mapapi.map;

public class UiSettings {
	boolean overlookingGesturesEnabled = true;

	UiSettings() {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}
}
