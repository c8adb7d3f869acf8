package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.minovio.utils.DateUtil;
import com.minovio.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends ServerTestBase {

	@Test
	public void splashStoresLimitAndCityThenOpensHome() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(DateUtil.getDashDate(), PreferencesUtils.getString2(splash, "limit", "oldday"));
		assertEquals("北京市", PreferencesUtils.getString2(splash, "currentlocation", "myposition"));
	}
}
