/*
 * Feeds compass rotation into the map's location layer: each new value is truncated to whole
 * degrees (123.9 becomes 123) and stored in activity.direction. A fresh MyLocationData is then
 * built from it together with the activity's current radius, latitude and longitude, so the marker
 * turns without moving.
 */
package com.minovio;

import com.baidu.mapapi.map.MyLocationData;
import com.minovio.utils.RotationDetector;

class CompassListener implements RotationDetector.OnValueChangedListener {
    final LookLineStationActivity activity;

    CompassListener(LookLineStationActivity lookLineStationActivity) {
        activity = lookLineStationActivity;
    }

    @Override
    public void onValueChanged(float value) {
        activity.direction = (int) value;
        LookLineStationActivity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(activity.locationRadius).direction(activity.direction).latitude(activity.latitude).longitude(activity.longitude).build());
    }
}
