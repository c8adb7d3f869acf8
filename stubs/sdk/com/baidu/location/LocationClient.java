// Stand-in for the Baidu location SDK's LocationClient (a device service). Once started it reports,
// on the main looper, the position set by the JVM system property minovio.location
// ("lng,lat,city", default "116.404,39.915,北京市") to its registered listeners: once, or every
// scanSpan milliseconds when the option's scanSpan is at least 1000, until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			String[] parts = System.getProperty("minovio.location", "116.404,39.915,北京市").split(",");
			double longitude = Double.parseDouble(parts[0].trim());
			double latitude = Double.parseDouble(parts[1].trim());
			String city = parts.length > 2 ? parts[2].trim() : "";
			BDLocation location = new BDLocation(latitude, longitude, option.isNeedAddress ? city : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}
}
