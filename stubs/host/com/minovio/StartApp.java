/*
 * Host stand-in: Robolectric plays the device. ServerTestBase starts the stand-in transit server on
 * 127.0.0.1 and points the app at it; this launches SplashActivity as the launcher would, follows it
 * to MainActivity and prints what the home screen shows. Run by the README's start command; not
 * part of the suite.
 */
package com.minovio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minovio.bean.NearLine;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartApp extends ServerTestBase {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = null;
		while (next == null) {
			idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		for (int i = 0; i < 100 && (main.nearLines.isEmpty() || "".equals(text(main, R.id.weather_temperature2)));
				i++) {
			idle();
		}
		System.out.println("城市: " + text(main, R.id.weather_address));
		System.out.println("天气: " + text(main, R.id.weather_temperature1) + text(main, R.id.weather_temperature2));
		System.out.println("限行尾号: " + text(main, R.id.limit_num_is));
		for (NearLine line : main.nearLines) {
			System.out.println("附近线路: " + line.getLineStartName() + " → " + line.getLineEndName()
					+ " " + line.getStartTime());
		}
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}
}
