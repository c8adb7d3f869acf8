/*
 * Checks that the more-info, register and home screens open the expected web pages, and that
 * leaving the home screen takes two back presses. web follows a started intent into WebActivity
 * and joins the page title with the last URL given to its WebView, so each page is checked with
 * one string compare. getNextStartedActivity removes the intent it returns, so each tap's intent
 * is taken before the next tap.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Web pages, more info, feedback and leaving the app (jobs.md J24, J25). */
public class MoreTest extends ServerTestBase {

	/** Opens the web page a started intent asks for; returns its title and URL. */
	private static String web(Intent intent) {
		// Fails at once if the tap started some other screen.
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		String title = text(web, R.id.txtTitle_all);
		// The shadow records the URL the activity asked the WebView to load.
		return title + " " + shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void moreInfoOpensItsWebPages() throws Exception {
		MoreInfoActivity more = Robolectric.setupActivity(MoreInfoActivity.class);
		assertEquals("当前版本：1.0", text(more, R.id.moreinfo_version_tv));
		tap(more.findViewById(R.id.moreinfo_help));
		assertEquals("常见问题帮助 http://www.commuter.example/wap/detail.html", web(shadowOf(more).getNextStartedActivity()));
		tap(more.findViewById(R.id.moreinfo_agreement));
		assertEquals("用户协议 http://www.commuter.example/wap/protocol.html", web(shadowOf(more).getNextStartedActivity()));
		tap(more.findViewById(R.id.moreinfo_touch));
		assertEquals("关于我们 http://www.commuter.example/wap/more.html", web(shadowOf(more).getNextStartedActivity()));

		// The register screen's terms link opens its own page.
		RegisterPhoneActivity register = Robolectric.setupActivity(RegisterPhoneActivity.class);
		tap(register.findViewById(R.id.register_tv));
		assertEquals("使用条款和隐私政策 http://www.commuter.example/wap/agreement.html",
				web(shadowOf(register).getNextStartedActivity()));
	}

	@Test
	public void homeLimitInfoAndLeavingByTwoBackPresses() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The home screen's limit info icon opens the limit page.
		tap(main.findViewById(R.id.weather_information_img));
		assertEquals("限行提示 http://www.commuter.example/wap/xianxing.html", web(shadowOf(main).getNextStartedActivity()));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is handled (true) and only warns; the screen stays open.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press straight after the first finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
