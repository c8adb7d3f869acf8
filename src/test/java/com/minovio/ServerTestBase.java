package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.minovio.server.TransitServer;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the stand-in transit server on 127.0.0.1 once and points the app at it through the
 * minovio.baseUrl / minovio.weatherUrl settings, before ApiUrls is first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	/**
	 * Static, so every test class in the JVM shares one server and it is started only once.
	 */
	static TransitServer server;
	/** A URL that refuses connections: the request fails as with no network. */
	static final String DEAD = "http://127.0.0.1:1/";
	/** What the app tells the user when a request fails. */
	static final String NET_FAIL = "网络异常，数据获取失败";

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; baseUrl carries the chosen one.
			server = new TransitServer().start(0);
			// These must be set before ApiUrls is first loaded; a later change would not reach
			// URLs it has already built.
			System.setProperty("minovio.baseUrl", server.baseUrl());
			System.setProperty("minovio.weatherUrl", server.baseUrl() + "telematics/v3/weather");
		}
	}

	/** On the device's task list MainActivity is on top. */
	@Before
	public void setUpDevice() {
		// MainActivity reads the top of the task list, so each test starts with it on top.
		setTop(MainActivity.class);
	}

	/** Puts the activity on top of the device's running task, which MainActivity reads. */
	static void setTop(Class<?> cls) {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, cls);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Waits until no thread of the app is running and its reply is handled: a reply that came after
	 * the test would reach the next test's screens, or its set-up, which runs the main looper before
	 * there is an application. Threads that sleep (the home screen's refreshes, the ticket screen's
	 * clock) are woken.
	 */
	@After
	public void requestsDone() throws Exception {
		BooleanSupplier none = () -> {
			// App threads are those whose class is in com.minovio; other threads are not waited
			// for.
			List<Thread> app = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> t.getClass().getName().startsWith("com.minovio.")).collect(Collectors.toList());
			// Sleeping threads are interrupted so they end instead of waiting out their sleep.
			app.stream().filter(t -> t.getState() == Thread.State.TIMED_WAITING).forEach(Thread::interrupt);
			return app.isEmpty();
		};
		// Idling can run handlers that start new threads, so the check repeats until none are left
		// after an idle.
		do {
			waitFor(none);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!none.getAsBoolean());
	}

	/** Stores what a login of this seed user leaves in the prefs (MainHandler, login reply). */
	static void loginAs(String phone, String password, String id) {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesUtils.putString(context, "mydata", "phonenum", phone);
		PreferencesUtils.putString(context, "mydata", "password", password);
		PreferencesUtils.putString(context, "mydata", "id", id);
		PreferencesUtils.putString(context, "mydata", "islogin", "true");
	}

	/** Stores a home or work location (prefix "home" or "work") as the location screen saves it. */
	static void putLocation(String prefix, String address, String lng, String lat) {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesUtils.putString(context, "location", prefix + "location", address);
		PreferencesUtils.putString(context, "location", prefix + "longitude", lng);
		PreferencesUtils.putString(context, "location", prefix + "latitude", lat);
	}

	/**
	 * A user's tap on a view on screen: ClickGuard drops taps closer than its interval, which a
	 * test's are.
	 */
	static void tap(View view) {
		try {
			// lastClickTime is a private static of ClickGuard; setting it to 0 lets every tap pass
			// its interval check.
			Field last = ClickGuard.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// performClick also clicks hidden views, so this check keeps a test to views a user could
		// see.
		assertTrue("not shown", view.isShown());
		view.performClick();
	}

	/** A user's typing into a field on screen: the text replaces the field's. */
	static void type(View field, String text) {
		assertTrue("not shown", field.isShown());
		((TextView) field).setText(text);
	}

	static void type(Activity activity, int id, String text) {
		type(activity.findViewById(id), text);
	}

	/** The text of the view with the id: the view itself or one inside it. */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Waits until the latest toast is this one, then clears the toasts for the next check. */
	static void expectToast(String toast) throws InterruptedException {
		try {
			// On a timeout, assertEquals reports the expected and the actual toast instead of a
			// bare "timed out".
			waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		// Cleared so a later expectToast cannot pass on this toast.
		ShadowToast.reset();
	}

	/** Makes an ApiClient request and waits for its reply. */
	static String call(Consumer<Handler> request) throws Exception {
		// A one-element array lets the handler store the reply; null means no reply yet, so a
		// reply without "str" times out.
		String[] reply = new String[1];
		request.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = msg.getData().getString("str");
			}
		});
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** Waits until the activity has started the screen `to` (the latest start) and hands on its intent. */
	static Intent next(Activity from, Class<?> to) throws InterruptedException {
		// peek leaves the intent queued until it matches; getNextStartedActivity then takes it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
				&& to.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return shadowOf(from).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (replies arrive from worker threads). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds; the condition is checked after each idle, so it gets one last look before
		// the timeout.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The 20 ms pause gives worker threads time to post replies between idles.
			Thread.sleep(20);
		}
	}
}
