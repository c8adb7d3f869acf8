/*
 * Runs when a station's info window is tapped. It reads the station index from the marker title,
 * copies that station's name and address into the detail panel, and stores its coordinates as the
 * target. It then pans the map there and labels the previous and next buttons for the ends of the
 * line. The marker title must hold a decimal index into activity.lineDetails.
 */
package com.minovio;

import android.view.View;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final MarkerClickListener parent;
    private final Marker marker;

    InfoWindowClickListener(MarkerClickListener parent, Marker marker) {
        this.parent = parent;
        this.marker = marker;
    }

    @Override
    public void onInfoWindowClick() {
        // Closed first, because the detail panel shown at the end takes its place.
        LookLineStationActivity.baiduMap.hideInfoWindow();
        // For example, title "3" selects lineDetails.get(3), the fourth station; a non-numeric
        // title throws NumberFormatException.
        parent.activity.markerIndex = Integer.parseInt(this.marker.getTitle());
        parent.activity.stationNameView.setText(parent.activity.lineDetails.get(parent.activity.markerIndex).getStation());
        parent.activity.stationAddressView.setText(parent.activity.lineDetails.get(parent.activity.markerIndex).getAddress());
        parent.activity.targetLongitude = Double.parseDouble(parent.activity.lineDetails.get(parent.activity.markerIndex).getLongitude());
        parent.activity.targetLatitude = Double.parseDouble(parent.activity.lineDetails.get(parent.activity.markerIndex).getLatitude());
        LookLineStationActivity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(parent.activity.targetLatitude, parent.activity.targetLongitude)));
        // Index 0 and size-1 are checked separately, so on a one-station line both buttons show
        // their end-of-line labels.
        if (parent.activity.markerIndex == 0) {
            parent.activity.lastButton.setText("始发站");
        } else {
            parent.activity.lastButton.setText("上一站");
        }
        if (parent.activity.markerIndex == parent.activity.lineDetails.size() - 1) {
            parent.activity.nextButton.setText("终点站");
        } else {
            parent.activity.nextButton.setText("下一站");
        }
        parent.activity.markerInfoLayout.setVisibility(View.VISIBLE);
        parent.activity.lineLayout.setVisibility(View.VISIBLE);
    }
}
