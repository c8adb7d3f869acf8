// Stand-in for the Baidu Map SDK's Projection: converts between map points and screen pixels of the
// map view, around the map's centre at its zoom (256 px span the world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom));
	}

	public Point toScreenLocation(LatLng latLng) {
		LatLng centre = map.getMapStatus().target;
		double dpp = degreesPerPixel();
		int x = (int) Math.round((latLng.longitude - centre.longitude) / dpp) + map.mapView.getWidth() / 2;
		int y = (int) Math.round((centre.latitude - latLng.latitude) / dpp) + map.mapView.getHeight() / 2;
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		LatLng centre = map.getMapStatus().target;
		double dpp = degreesPerPixel();
		double longitude = centre.longitude + (point.x - map.mapView.getWidth() / 2) * dpp;
		double latitude = centre.latitude - (point.y - map.mapView.getHeight() / 2) * dpp;
		return new LatLng(latitude, longitude);
	}
}
