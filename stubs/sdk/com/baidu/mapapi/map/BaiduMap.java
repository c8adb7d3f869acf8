// Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays, info window, map status and
// my-location data it is given, and calls the click listeners that are set. Nothing is drawn; a tap
// is simulated with performClick(LatLng) and a tap on the shown info window with performInfoWindowClick().
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	/** A tap this close (in pixels) to a marker hits the marker. */
	private static final int MARKER_HIT_PIXELS = 24;

	final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection = new Projection(this);
	private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private MyLocationData locationData;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlays.add(overlay);
		return overlay;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public Projection getProjection() {
		return projection;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * A tap on the map at the given point: the marker nearest to it (within a few pixels) goes to
	 * the marker click listener, any other tap to the map click listener.
	 */
	public void performClick(LatLng point) {
		Point tap = projection.toScreenLocation(point);
		Marker hit = null;
		double best = MARKER_HIT_PIXELS;
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
				Point p = projection.toScreenLocation(((Marker) overlay).getPosition());
				double d = Math.hypot(p.x - tap.x, p.y - tap.y);
				if (d <= best) {
					best = d;
					hit = (Marker) overlay;
				}
			}
		}
		if (hit != null && markerClickListener != null) {
			markerClickListener.onMarkerClick(hit);
		} else if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	/** A tap on the info window now shown; false if none is shown. */
	public boolean performInfoWindowClick() {
		if (infoWindow == null) {
			return false;
		}
		if (infoWindow.listener != null) {
			infoWindow.listener.onInfoWindowClick();
		}
		return true;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
