/*
 * Hides the station detail panel, the line layout and any open info window when the map itself is
 * tapped. A tap on a point of interest returns false, so this listener does not consume that
 * event.
 */
package com.minovio;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final LookLineStationActivity activity;

    MapClickListener(LookLineStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        this.activity.markerInfoLayout.setVisibility(View.GONE);
        this.activity.lineLayout.setVisibility(View.GONE);
        LookLineStationActivity.baiduMap.hideInfoWindow();
    }
}
