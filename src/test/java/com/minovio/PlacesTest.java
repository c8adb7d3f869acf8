/*
 * Sets the home and work locations through SetLocationFragmentTabs: a map tap or a search
 * suggestion fills the address and shows the OK button, and OK saves to the prefs and, when logged
 * in, to the server before closing the screen. The map and search fragments expose static fields
 * (the map, the OK button, the address text, the suggestion list) that the tests use without
 * finding the fragments. open stores the current city before building the screen. The failure test
 * swaps the static update URL and restores it in finally.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.minovio.fragment.SetLocation_Map;
import com.minovio.fragment.SetLocation_Search;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ApiUrls;
import com.minovio.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home and work location: a map tap, a search, and the save (jobs.md J10). */
public class PlacesTest extends ServerTestBase {
	private final Context app = RuntimeEnvironment.getApplication();

	private SetLocationFragmentTabs open(String location) {
		// The current city is stored before every build of the screen.
		PreferencesUtils.putString(app, "currentlocation", "myposition", "北京市");
		// The location extra sets the title and the keys saved: "home" fills the home* keys,
		// "company" the work* keys.
		Intent intent = new Intent(app, SetLocationFragmentTabs.class).putExtra("location", location);
		return Robolectric.buildActivity(SetLocationFragmentTabs.class, intent).setup().get();
	}

	/** Taps the map near 北京站 and waits for the reverse-geocoded address. */
	private static void tapBeijingStation() throws Exception {
		SetLocation_Map.baiduMap.performClick(new LatLng(39.9100, 116.4340));
		// The OK button shows only once the address reply has arrived.
		waitFor(() -> SetLocation_Map.okButton.getVisibility() == View.VISIBLE);
	}

	@Test
	public void homeByMapTapIsSavedToServerAndPrefs() throws Exception {
		loginAs("13300133000", "444444", "6");
		SetLocationFragmentTabs tabs = open("home");
		assertEquals("居住位置设定", SetLocationFragmentTabs.titleText.getText().toString());
		tapBeijingStation();
		assertEquals("北京市东城区北京站", SetLocation_Map.addressText.getText().toString());
		tap(SetLocation_Map.okButton);
		// Logged in, the screen waits for the server before it finishes, hence waitFor.
		waitFor(tabs::isFinishing);
		assertEquals("北京市东城区北京站", PreferencesUtils.getString(app, "location", "homelocation"));
		assertEquals("116.434", PreferencesUtils.getString(app, "location", "homelongitude"));
		// 39.9100 is stored as "39.91": trailing zeros are dropped from the number's text.
		assertEquals("39.91", PreferencesUtils.getString(app, "location", "homelatitude"));
		// Logging in again returns what the server kept for this user.
		JSONObject login = new JSONObject(call(h -> ApiClient.getInstance(app).login(h, "13300133000", "444444")));
		assertEquals("北京市东城区北京站", login.getString("startStation"));
		assertEquals("116.434", login.getString("startLongitude"));
	}

	@Test
	public void workBySearchIsSavedToPrefsWhenLoggedOut() throws Exception {
		SetLocationFragmentTabs tabs = open("company");
		assertEquals("公司位置设定", SetLocationFragmentTabs.titleText.getText().toString());
		EditText box = tabs.findViewById(R.id.setlocation_etsearch);
		box.requestFocus();
		// The box gets focus and is recorded as the activity's current focus before typing, as a
		// user's tap would leave it.
		shadowOf(tabs).setCurrentFocus(box);
		type(box, "西单");
		// The suggestion list is filled by a reply; this text gives exactly one suggestion.
		waitFor(() -> tabs.suggestionAdapter != null && tabs.suggestionAdapter.getCount() == 1);
		SetLocation_Search.searchList.performItemClick(null, 0, 0);
		waitFor(() -> SetLocation_Map.okButton.getVisibility() == View.VISIBLE);
		assertEquals("北京市西城区西单", SetLocation_Map.addressText.getText().toString());
		tap(SetLocation_Map.okButton);
		// Logged out, the save is local, so the screen finishes at once without a wait.
		assertTrue(tabs.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("北京市西城区西单", PreferencesUtils.getString(app, "location", "worklocation"));
		assertEquals("116.38", PreferencesUtils.getString(app, "location", "worklongitude"));
		assertEquals("39.913", PreferencesUtils.getString(app, "location", "worklatitude"));
	}

	/** The save fails: no network, then the server refuses the stored password. */
	@Test
	public void failedSaveKeepsTheScreenAndTellsWhy() throws Exception {
		String url = ApiUrls.updateUserUrl;
		try {
			loginAs("13300133000", "444444", "6");
			// DEAD refuses connections, so the save fails as with no network and the screen stays.
			ApiUrls.updateUserUrl = DEAD;
			SetLocationFragmentTabs tabs = open("home");
			tapBeijingStation();
			tap(SetLocation_Map.okButton);
			expectToast(NET_FAIL);
			ApiUrls.updateUserUrl = url;
			// A wrong stored password makes the server refuse the save.
			loginAs("13300133000", "wrong1", "6");
			tap(SetLocation_Map.okButton);
			expectToast("请先登录");
			assertFalse(tabs.isFinishing());
			// Neither failed save stored the address, so the key reads empty.
			assertEquals("", PreferencesUtils.getString(app, "location", "homelocation"));
		} finally {
			ApiUrls.updateUserUrl = url;
		}
	}
}
