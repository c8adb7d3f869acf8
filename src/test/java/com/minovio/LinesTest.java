/*
 * Exercises line search, a line's tabs, favourites and the station map across QueryLineActivity,
 * LineDetailsFragmentTabs, MyCollectActivity, LookLineStationActivity and PanoramaActvivity. What
 * is stored in the prefs (a current location, home and work, a login) decides which replies the
 * screens get from the server. line builds the intent the search screen sends, and openLine
 * returns only once the to-work tab's fragment has its view. Several screens keep state in static
 * fields (the tabs' line lists, the map, the request URLs), which the tests set or read directly
 * and restore where they change them.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minovio.bean.LineContent;
import com.minovio.bean.LineDetails;
import com.minovio.utils.ApiUrls;
import com.minovio.utils.PreferencesUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/** Searching lines, a line's tabs and favourites, its stations on the map (jobs.md J11-J14). */
public class LinesTest extends ServerTestBase {
	/**
	 * The Robolectric application, used for the prefs and for the intents' context.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The line screen for the line and its return line, as the search screen starts it. */
	private Intent line(String id, String returnId) {
		// id and returnID pick the two legs of the line; the failure test overrides lineType with
		// "2".
		return new Intent(app, LineDetailsFragmentTabs.class).putExtra("id", id).putExtra("returnID", returnId)
				.putExtra("lineType", "1").putExtra("whatobj", "queryline");
	}

	private LineDetailsFragmentTabs openLine(String id, String returnId) throws Exception {
		LineDetailsFragmentTabs tabs = Robolectric.buildActivity(LineDetailsFragmentTabs.class, line(id, returnId))
				.setup().get();
		// The fragment exists after setup but its view only after the line reply, so both null
		// checks are needed.
		waitFor(() -> tabs.toWorkFragment != null && tabs.toWorkFragment.getView() != null);
		return tabs;
	}

	@Test
	public void searchNearbyThenHomeToWork() throws Exception {
		// With only a current location and no home or work stored, the screen lists nearby lines;
		// four come back for these coordinates.
		PreferencesUtils.putString(app, "currentlocation", "longitude", "116.404");
		PreferencesUtils.putString(app, "currentlocation", "latitude", "39.915");
		ActivityController<QueryLineActivity> controller = Robolectric.buildActivity(QueryLineActivity.class).setup();
		QueryLineActivity query = controller.get();
		waitFor(() -> query.nearLines.size() > 0);
		assertEquals("附近热门线路", text(query, R.id.queryline_line));
		assertEquals("共有4条线路", query.lineCountText.getText().toString());

		// Once home and work are stored, the count below drops to the two lines that match both.
		putLocation("home", "天通苑北", "116.4215", "40.0785");
		putLocation("work", "国贸", "116.4605", "39.9095");
		// Pausing and resuming makes the same activity search again with the new prefs, as the
		// wait for the new count shows.
		controller.pause().resume();
		waitFor(() -> "共有2条线路".equals(query.lineCountText.getText().toString()));
		assertEquals("符合线路", text(query, R.id.queryline_line));
		assertEquals(View.VISIBLE, query.findViewById(R.id.queryline_applynewline).getVisibility());
		// Either matching line may come first, so both ids pass.
		String first = query.nearLines.get(0).getId();
		assertTrue("1".equals(first) || "2".equals(first));

		// Position 1 opens nearLines.get(0), as the asserted id shows: the data rows start one
		// position down.
		query.lineList.performItemClick(null, 1, 0);
		Intent details = shadowOf(query).getNextStartedActivity();
		assertEquals(LineDetailsFragmentTabs.class.getName(), details.getComponent().getClassName());
		assertEquals(first, details.getStringExtra("id"));
		assertEquals(query.nearLines.get(0).getReturnId(), details.getStringExtra("returnID"));
	}

	@Test
	public void lineTabsThenFavouriteListAndRemove() throws Exception {
		// Collecting needs a login; this user's list holds one line after the collect below.
		loginAs("13300133000", "444444", "6");
		LineDetailsFragmentTabs tabs = openLine("1", "2");
		View toWork = tabs.toWorkFragment.getView();
		assertEquals("天通苑北", text(toWork, R.id.buscontent_start));
		assertEquals("国贸", text(toWork, R.id.buscontent_end));
		assertEquals("经停5站：", text(toWork, R.id.work_tvstationnum));
		assertEquals("全程1小时0分钟", text(toWork, R.id.work_tvtime));
		// The off-work fragment is made only when its tab is tapped, hence the wait for its view.
		tap(tabs.findViewById(R.id.fragment_offwork));
		waitFor(() -> tabs.offWorkFragment != null && tabs.offWorkFragment.getView() != null);
		assertEquals("国贸", text(tabs.offWorkFragment.getView(), R.id.buscontent_start));
		assertEquals("天通苑北", text(tabs.offWorkFragment.getView(), R.id.buscontent_end));

		// The tab replies finish first, so the flag and toast checked next come from the collect
		// request alone.
		requestsDone();
		tap(tabs.collectButton);
		waitFor(() -> tabs.collected);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		waitFor(() -> collect.adapter != null);
		assertEquals(1, collect.listView.getAdapter().getCount());
		View row = collect.listView.getAdapter().getView(0, null, collect.listView);
		assertEquals("天通苑北", text(row, R.id.station_start));
		// btn_three toggles delete mode; in delete mode the row's arrow becomes focusable, which
		// the wait detects.
		tap(collect.findViewById(R.id.btn_three));
		// at skips the header rows so getChildAt reaches the first data row.
		int at = collect.listView.getHeaderViewsCount();
		waitFor(() -> collect.listView.getChildAt(at).findViewById(R.id.imageview).isFocusable());
		// delete mode off again: the row's arrow deletes nothing
		tap(collect.findViewById(R.id.btn_three));
		waitFor(() -> !collect.listView.getChildAt(at).findViewById(R.id.imageview).isFocusable());
		// With delete mode off again, requestsDone lets any request the tap started finish before
		// the count is checked, which must still be 1.
		tap(collect.listView.getChildAt(at).findViewById(R.id.imageview));
		requestsDone();
		assertEquals(1, collect.nearLines.size());
		tap(collect.findViewById(R.id.btn_three));
		waitFor(() -> collect.listView.getChildAt(at).findViewById(R.id.imageview).isFocusable());
		tap(collect.listView.getChildAt(at).findViewById(R.id.imageview));
		// Delete mode is on now, so the tap removes the favourite and the empty list shows the
		// no-favourites text.
		waitFor(() -> collect.nearLines.isEmpty());
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(collect.getString(R.string.infotv_collect), collect.infoView.getText().toString());
	}

	@Test
	public void stationsOnTheMapThenPanorama() throws Exception {
		LineDetailsFragmentTabs tabs = openLine("5", "0");
		assertEquals("下班(暂未开通)", text(tabs, R.id.fragment_offwork));
		tap(tabs.toWorkFragment.getView().findViewById(R.id.work_location));
		Intent map = shadowOf(tabs).getNextStartedActivity();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The orientation sensor is added before the map screen is built, so the screen finds it
		// when it registers its listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		LookLineStationActivity look = Robolectric.buildActivity(LookLineStationActivity.class, map).setup().get();
		// the compass turns the location dot
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[] {90, 0, 0}).build());
		// An azimuth of 90 becomes the location dot's direction as is.
		assertEquals(90, LookLineStationActivity.baiduMap.getLocationData().direction, 0);
		// a slow turn, half a degree an event, still turns it
		for (float azimuth : new float[] {90.5f, 91, 91.5f}) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
					sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[] {azimuth, 0, 0}).build());
		}
		assertEquals(91, LookLineStationActivity.baiduMap.getLocationData().direction, 0);
		List<LineDetails> stations = look.lineDetails;
		assertEquals(4, stations.size());

		LineDetails second = stations.get(1);
		// Tapping the map at the second station's coordinates picks its marker, and the info
		// window click opens the panel for it.
		LookLineStationActivity.baiduMap.performClick(new LatLng(Double.parseDouble(second.getLatitude()),
				Double.parseDouble(second.getLongitude())));
		assertTrue(LookLineStationActivity.baiduMap.performInfoWindowClick());
		assertEquals(View.VISIBLE, look.markerInfoLayout.getVisibility());
		assertEquals("四惠站", look.stationNameView.getText().toString());
		// next and last step one station along and recentre the map on that station, checked by
		// the target's longitude.
		tap(look.nextButton);
		assertEquals("建国门站", look.stationNameView.getText().toString());
		assertEquals(Double.parseDouble(stations.get(2).getLongitude()),
				LookLineStationActivity.baiduMap.getMapStatus().target.longitude, 0);
		tap(look.lastButton);
		assertEquals(Double.parseDouble(second.getLongitude()),
				LookLineStationActivity.baiduMap.getMapStatus().target.longitude, 0);
		// Back to the third station, index 2, which the panorama intent carries as markerInfo_Num.
		tap(look.nextButton);
		tap(look.findViewById(R.id.info_panorame));
		Intent panoramaIntent = shadowOf(look).getNextStartedActivity();
		assertEquals(2, panoramaIntent.getIntExtra("markerInfo_Num", -1));

		PanoramaActvivity panorama = Robolectric.buildActivity(PanoramaActvivity.class, panoramaIntent).setup().get();
		assertEquals("建国门站", panorama.titleView.getText().toString());
		// The panorama view's content description holds the shown station's longitude and latitude
		// joined by a comma.
		assertEquals("116.435,39.908", panorama.panoramaView.getContentDescription().toString());
		// From index 2 of the four stations, next reaches the last one, so the button hides and
		// the toast says it is the terminal.
		tap(panorama.nextButton);
		assertEquals("天安门东站", panorama.titleView.getText().toString());
		assertEquals(View.INVISIBLE, panorama.nextButton.getVisibility());
		assertEquals("当前已经是终点站", ShadowToast.getTextOfLatestToast());
		tap(panorama.lastButton);
		assertEquals("建国门站", panorama.titleView.getText().toString());
		assertEquals("116.435,39.908", panorama.panoramaView.getContentDescription().toString());
	}

	/** No network, a status "0" reply, and a favourite tap while logged out. */
	@Test
	public void lineFailuresAreToldToTheUser() throws Exception {
		// The URL is a static field shared with other tests, so it is saved here and restored in
		// finally.
		String url = ApiUrls.lineListByDistanceUrl;
		try {
			ApiUrls.lineListByDistanceUrl = DEAD;
			// DEAD refuses connections, so the search fails as with no network.
			QueryLineActivity query = Robolectric.setupActivity(QueryLineActivity.class);
			expectToast(NET_FAIL);
			ApiUrls.lineListByDistanceUrl = url;
			// no current location: the server answers status 0
			query = Robolectric.setupActivity(QueryLineActivity.class);
			View notFound = query.notFoundLayout;
			waitFor(() -> notFound.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, query.lineList.getVisibility());
		} finally {
			ApiUrls.lineListByDistanceUrl = url;
		}

		// a failed load leaves the tabs' lists as they were: none (the screen closes), then one
		// whose first station has no time (shown without the duration)
		LineDetailsFragmentTabs.toWorkLines = null;
		// Both static lists are cleared so the screen has nothing to fall back on when the load
		// fails.
		LineDetailsFragmentTabs.offWorkLines = null;
		LineDetailsFragmentTabs gone = Robolectric.buildActivity(LineDetailsFragmentTabs.class, line("99", "0"))
				.setup().get();
		expectToast("线路不存在");
		assertTrue(gone.isFinishing());
		gone = Robolectric.buildActivity(LineDetailsFragmentTabs.class, line("99", "0").putExtra("lineType", "2"))
				.setup().get();
		expectToast("线路不存在");
		assertTrue(gone.isFinishing());
		// One line whose first station time is empty: the screen still shows its two stations but
		// leaves out the duration.
		LineDetailsFragmentTabs.toWorkLines = new Gson().fromJson("[{\"stations\":[{\"station\":\"天通苑北\",\"time\":\"\"},"
				+ "{\"station\":\"国贸\",\"time\":\"08:00\"}]}]", new TypeToken<List<LineContent>>() {}.getType());
		LineDetailsFragmentTabs shown = Robolectric.buildActivity(LineDetailsFragmentTabs.class, line("99", "0"))
				.setup().get();
		expectToast("线路不存在");
		waitFor(() -> shown.toWorkFragment != null && shown.toWorkFragment.getView() != null);
		assertEquals("经停2站：", text(shown.toWorkFragment.getView(), R.id.work_tvstationnum));

		LineDetailsFragmentTabs tabs = openLine("5", "0");
		// Logged out, collecting answers with the login prompt.
		tap(tabs.collectButton);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// The earlier login prompt is cleared, so only the favourites screen's own refusal can
		// pass the check below.
		ShadowToast.reset();
		// A wrong stored password makes the server refuse the favourites request.
		loginAs("13300133000", "wrong1", "6");
		Robolectric.setupActivity(MyCollectActivity.class);
		expectToast("请先登录");
	}
}
