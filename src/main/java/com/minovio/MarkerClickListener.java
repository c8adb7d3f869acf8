/*
 * Shows a station's name in an info window when its marker is tapped. The marker title is parsed
 * as an index into activity.lineDetails, the name is drawn on a new button with the tanchu
 * background, and a tap on the window is handed to InfoWindowClickListener. Returning true
 * consumes the marker click.
 */
package com.minovio;

import android.graphics.Point;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final LookLineStationActivity activity;

    MarkerClickListener(LookLineStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng ll = marker.getPosition();
        Point p = LookLineStationActivity.baiduMap.getProjection().toScreenLocation(ll);
        // Screen y grows downward, so subtracting 47 pixels moves the anchor above the marker
        // icon; the InfoWindow y offset below is therefore 0.
        p.y -= 47;
        LatLng llInfo = LookLineStationActivity.baiduMap.getProjection().fromScreenLocation(p);
        this.activity.infoButton = new Button(this.activity.getApplicationContext());
        this.activity.infoButton.setBackgroundResource(R.drawable.tanchu);
        this.activity.infoButton.setText("   " + this.activity.lineDetails.get(Integer.parseInt(marker.getTitle())).getStation() + "   ");
        this.activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(this.activity.infoButton), llInfo, 0, new InfoWindowClickListener(this, marker));
        LookLineStationActivity.baiduMap.showInfoWindow(this.activity.infoWindow);
        return true;
    }
}
