/*
 * Drives the home screen against the test server through the helpers of ServerTestBase: waitFor
 * runs the main looper until replies from worker threads are handled, text reads a view's text,
 * and expectToast waits for a toast and then clears it. The first test starts at the splash screen
 * and follows the intent it launches, checking a logged-out user's weather, driving-limit text and
 * nearby lines. The second stores a login in the prefs and checks the paid order's line card. The
 * third breaks the city and the home-data URL and checks what each failure shows; that URL is a
 * static field shared by all tests, so it is restored in finally.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.minovio.utils.ApiUrls;
import com.minovio.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerTestBase {

	@Test
	public void loggedOutShowsWeatherLimitAndNearbyLines() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// next waits until the splash screen has started MainActivity and takes that intent, so
		// the screen is built with the extras the splash passes on.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
		// The adapter and the second temperature are filled by separate replies, so the wait needs
		// both before anything is asserted.
		waitFor(() -> main.reserveList.getAdapter() != null && !text(main, R.id.weather_temperature2).isEmpty());
		assertTrue(text(main, R.id.weather_temperature1).matches("\\d+°"));
		assertTrue(text(main, R.id.weather_temperature2).matches("/\\d+°"));
		// The pattern accepts both two digits joined by 和 and the no-limit text, so the test
		// passes whatever the day's limit is.
		assertTrue(text(main, R.id.limit_num_is).matches("\\d 和 \\d|不限行"));
		assertEquals(View.VISIBLE, main.reserveList.getVisibility());
		// getView with a null convertView inflates row 0 straight from the adapter, without a
		// layout pass.
		View row = main.reserveList.getAdapter().getView(0, null, main.reserveList);
		assertTrue(text(row, R.id.station_start_time).matches("发车：\\d\\d:\\d\\d"));
	}

	@Test
	public void loggedInWithPaidOrderShowsTodaysLine() throws Exception {
		loginAs("13800138000", "123456", "1");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// lineInfo is set only once the logged-in home reply is handled.
		waitFor(() -> main.lineInfo != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.framelayoutqrcode).getVisibility());
		assertEquals(View.GONE, main.reserveList.getVisibility());
		ListView list = main.findViewById(R.id.bus_content_listview);
		View row = list.getAdapter().getView(0, null, list);
		String route = text(row, R.id.buscontent_start) + "-" + text(row, R.id.buscontent_end);
		// Either direction of the route passes.
		assertTrue(route, route.equals("天通苑北-国贸") || route.equals("国贸-天通苑北"));
		assertTrue(text(row, R.id.buscontent_time).matches("\\d\\d:\\d\\d"));

		// a line without its return id: the details screen would need it, so it does not open
		main.lineInfo.remove("returnId");
		// The row must be on screen for performItemClick to stand for a user's tap.
		assertTrue("not shown", list.getChildAt(0).isShown());
		list.performItemClick(list.getChildAt(0), 0, 0);
		expectToast("服务器异常~~~");
		// No started activity confirms the click stopped at the toast.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Unknown city (status 0), no limit digits stored today, home data unreachable. */
	@Test
	public void homeShowsWhatFailed() throws Exception {
		// A city name the weather service does not know gives the reply status 0.
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "currentlocation", "myposition", "火星市");
		String url = ApiUrls.userIndexUrl;
		ApiUrls.userIndexUrl = DEAD;
		try {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			// showedToast checks every toast shown so far, not just the latest, so the two
			// failures may arrive in either order.
			waitFor(() -> ShadowToast.showedToast("网络异常，线路获取失败")
					&& "-℃".equals(text(main, R.id.weather_temperature2)));
			assertTrue(ShadowToast.showedToast("暂无该城市的天气信息"));
			assertEquals("获取失败", text(main, R.id.limit_num_is));
		} finally {
			ApiUrls.userIndexUrl = url;
		}
	}
}
