/*
 * Host stand-in: Robolectric plays the device. Starts the stand-in transit server on 127.0.0.1,
 * points the app at it, launches SplashActivity as the launcher would, follows it to MainActivity
 * and prints what the home screen shows. Run by the README's start command; not part of the suite.
 */
package com.minovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.minovio.bean.NearLine;
import com.minovio.server.TransitServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TransitServer server = new TransitServer().start(0);
		System.setProperty("minovio.baseUrl", server.baseUrl());
		System.setProperty("minovio.weatherUrl", server.baseUrl() + "telematics/v3/weather");
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, MainActivity.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = null;
		while (next == null) {
			idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TextView temperature = (TextView) main.findViewById(R.id.weather_temperature2);
		for (int i = 0; i < 100 && (main.nearLines.isEmpty() || "".equals(temperature.getText().toString())); i++) {
			idle();
		}
		System.out.println("城市: " + text(main, R.id.weather_address));
		System.out.println("天气: " + text(main, R.id.weather_temperature1) + text(main, R.id.weather_temperature2));
		System.out.println("限行尾号: " + text(main, R.id.limit_num_is));
		for (NearLine line : main.nearLines) {
			System.out.println("附近线路: " + line.getLineStartName() + " → " + line.getLineEndName()
					+ " " + line.getStartTime());
		}
		server.stop();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(50);
	}
}
