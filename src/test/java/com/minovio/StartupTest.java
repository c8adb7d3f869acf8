/*
 * Checks that SplashActivity hands over to MainActivity after saving today's dash date under
 * limit/oldday and the located city under currentlocation/myposition.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;

import com.minovio.utils.DateUtil;
import com.minovio.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends ServerTestBase {

	@Test
	public void splashStoresLimitAndCityThenOpensHome() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		next(splash, MainActivity.class);
		assertEquals(DateUtil.getDashDate(), PreferencesUtils.getString(splash, "limit", "oldday"));
		// 北京市 is the location client stub's default city while the minovio.location property is
		// unset.
		assertEquals("北京市", PreferencesUtils.getString(splash, "currentlocation", "myposition"));
	}
}
