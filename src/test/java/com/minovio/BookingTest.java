/*
 * Drives the ride-booking screens under Robolectric against a server seeded from
 * stubs/server/seed.json. Each test builds a screen from the extras made by booking(...) and
 * passes what that screen starts, or returns, on to the next screen. A result from
 * startActivityForResult is handed back by building the child activity from the captured intent
 * and giving its result code and intent to receiveResult on the caller. Tests that need failing
 * requests overwrite static ApiUrls fields with DEAD, and PayTask's static test status is changed
 * the same way. Both are put back in finally, so later tests see the real values.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.minovio.bean.LineDetails;
import com.minovio.dialog.LimitNumSelectDialog;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ApiUrls;
import com.minovio.utils.DateUtil;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.wheel.WheelView;
import com.squareup.timessquare.CalendarPickerView;

import java.io.FileReader;
import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Booking line 1 (天通苑北 → 国贸, return line 2) as 赵六: stations, dates, price, coupon, order, paying. */
public class BookingTest extends ServerTestBase {

	/**
	 * Runs before every test, so each one starts as user id 4 with both a home and a work location
	 * stored. inputChecks clears these locations within its own run.
	 */
	@Before
	public void login() throws Exception {
		loginAs("13600136000", "222222", "4");
		// These two locations are what station matching starts from;
		// stationsMatchedPickedByHandAndAdded expects them to match 天通苑北站 and 国贸站.
		putLocation("home", "天通苑北", "116.4215", "40.0785");
		putLocation("work", "国贸", "116.4605", "39.9095");
	}

	@Test
	public void stationsMatchedPickedByHandAndAdded() throws Exception {
		// The controller is kept rather than just the activity, because the test pauses and
		// resumes the screen around the returned result.
		ActivityController<RideStationSelectActivity> c = Robolectric.buildActivity(RideStationSelectActivity.class,
				booking(RideStationSelectActivity.class)).setup();
		RideStationSelectActivity select = c.get();
		// The matched up-line text appears only after a request, so the test waits for it. The
		// down line is then the same pair in reverse.
		waitFor(() -> "天通苑北站--国贸站".equals(select.upValueText.getText().toString()));
		assertEquals("国贸站--天通苑北站", select.downValueText.getText().toString());

		// Tapping the up line starts RideStationExist for a result. Child 1 of the first layout
		// and child 0 of the second are the boarding and alighting picks, which the assertion
		// below expects to read 立水桥站--东直门站.
		tap(select.upLineLayout);
		ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
		RideStationExist exist = Robolectric.buildActivity(RideStationExist.class, pick.intent).setup().get();
		tap(((LinearLayout) exist.findViewById(R.id.exist_Llayout1)).getChildAt(1));
		tap(((LinearLayout) exist.findViewById(R.id.exist_Llayout2)).getChildAt(0));
		tap(exist.findViewById(R.id.footer_next));
		// Pausing, delivering the result and then resuming follows the order Android uses when a
		// result comes back: the caller is paused, gets onActivityResult, then resumes.
		c.pause();
		shadowOf(select).receiveResult(pick.intent, shadowOf(exist).getResultCode(), shadowOf(exist).getResultIntent());
		c.resume();
		// After the hand-picked result the loading dialog must already be closed, with no wait.
		assertFalse(select.loadingDialog.isShowing());
		assertEquals("立水桥站--东直门站", select.upValueText.getText().toString());
		tap(select.findViewById(R.id.footer_next));
		Intent times = shadowOf(select).getNextStartedActivity();
		assertEquals(RideTimeSelectFragmentTabs.class.getName(), times.getComponent().getClassName());
		// The go leg starts at the hand-picked station while the return leg still starts at the
		// matched 国贸站, so a manual pick changes only its own direction.
		assertEquals("立水桥站", ((LineDetails) times.getSerializableExtra("LineDetails_start")).getStation());
		assertEquals("国贸站", ((LineDetails) times.getSerializableExtra("LineDetails_startreturn")).getStation());

		// The add-station screen is built from the intent the select screen started; submitting it
		// must finish the screen and show the confirmation toast.
		tap(select.findViewById(R.id.btn_addstation));
		AddStationActivity add = Robolectric.buildActivity(AddStationActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		tap(add.findViewById(R.id.btn_submit));
		waitFor(add::isFinishing);
		assertEquals("站点申请已提交", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Covers a line with no return leg: lineID 5 with returnID 0, and the three return extras
	 * removed from the intent.
	 */
	@Test
	public void oneWayLineOpensTheWeekAndMonthCalendars() throws Exception {
		// Index 4 of the seed's "lines" array, that is, the fifth line.
		List<LineDetails> go = stations(4);
		Intent intent = booking(RideTimeSelectFragmentTabs.class).putExtra("list_Details", (Serializable) go)
				.putExtra("LineDetails_start", go.get(0)).putExtra("LineDetails_end", go.get(go.size() - 1))
				.putExtra("lineID", "5").putExtra("returnID", "0");
		intent.removeExtra("list_Details_return");
		intent.removeExtra("LineDetails_startreturn");
		intent.removeExtra("LineDetails_endreturn");
		RideTimeSelectFragmentTabs tabs = Robolectric.buildActivity(RideTimeSelectFragmentTabs.class, intent).setup().get();
		waitFor(() -> tabs.dayFragment != null && tabs.dayFragment.getView() != null);
		// Runs the same checks for the work tab and the month tab. radio is a fresh variable on
		// each pass, so the lambdas may read it.
		for (int radio : new int[] {R.id.ridetime_rbtn_work, R.id.ridetime_rbtn_month}) {
			tap(tabs.findViewById(radio));
			// Waits until the chosen tab's fragment has a view, then taps its first date row,
			// which opens the calendar for a result.
			waitFor(() -> (radio == R.id.ridetime_rbtn_work ? tabs.workFragment : tabs.monthFragment).getView() != null);
			tap((radio == R.id.ridetime_rbtn_work ? tabs.workFragment : tabs.monthFragment).getView().findViewById(R.id.ridetime1));
			Intent calendar = shadowOf(tabs).getNextStartedActivityForResult().intent;
			// The calendar gets the go leg's time and an empty "offtime", because this line has no
			// return trip.
			assertEquals(go.get(0).getTime(), calendar.getStringExtra("gotime"));
			assertEquals("", calendar.getStringExtra("offtime"));
		}
	}

	@Test
	public void datesByDayWeekMonthAndLimitDay() throws Exception {
		RideTimeSelectFragmentTabs tabs = Robolectric.buildActivity(RideTimeSelectFragmentTabs.class,
				booking(RideTimeSelectFragmentTabs.class)).setup().get();
		waitFor(() -> tabs.dayFragment != null && tabs.dayFragment.getView() != null);
		View day = tabs.dayFragment.getView();
		assertEquals("单次价格：10元", text(day, R.id.footer_onceprice));
		ListView list = day.findViewById(R.id.day_listView);
		// The day list holds one row for the line; its add button opens the calendar.
		waitFor(() -> list.getChildCount() == 1);
		tap(list.getChildAt(0).findViewById(R.id.rl_add));
		ShadowActivity.IntentForResult cal = shadowOf(tabs).getNextStartedActivityForResult();
		TimesSquareActivity square = Robolectric.buildActivity(TimesSquareActivity.class, cal.intent).setup().get();
		CalendarPickerView calendar = square.findViewById(R.id.calendar_view);
		// Picks the cell at position 1, switches to return mode, then picks position 2. The order
		// then carries [tomorrow, the day after] with types [上班, 往返]. So the date picked before
		// the switch is a commute-only day and the later one is a round trip.
		calendar.performItemClick(null, 1, 1);
		tap(square.findViewById(R.id.rbtn_return));
		calendar.performItemClick(null, 2, 2);
		tap(square.findViewById(R.id.ok_btn));
		// Result code 1 is given explicitly, not read from the calendar screen.
		shadowOf(tabs).receiveResult(cal.intent, 1, shadowOf(square).getResultIntent());
		tap(day.findViewById(R.id.footer_next));
		Intent order = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Arrays.asList(DateUtil.getDateAfterDays(1), DateUtil.getDateAfterDays(2)),
				order.getSerializableExtra("list_time"));
		assertEquals(Arrays.asList("上班", "往返"), order.getSerializableExtra("list_type"));

		// Each row holds the tab's radio id, the timeType expected in the order, the shown
		// per-ride price and the day offset of the last ride. For example, the work tab with
		// return on shows 8.5元 and books from tomorrow to getDateAfterDays(7); the month tab shows
		// 7.5元 and ends at getDateAfterDays(28).
		Object[][] periods = {{R.id.ridetime_rbtn_work, "work", "8.5", 7}, {R.id.ridetime_rbtn_month, "month", "7.5", 28}};
		for (Object[] p : periods) {
			tap(tabs.findViewById((Integer) p[0]));
			// p is effectively final inside the for-each loop, so the lambda can use it to choose
			// the fragment.
			waitFor(() -> (p[1].equals("work") ? tabs.workFragment : tabs.monthFragment).getView() != null);
			View tab = (p[1].equals("work") ? tabs.workFragment : tabs.monthFragment).getView();
			tap(tab.findViewById(R.id.rbtn_return));
			assertEquals("折合单次价格：" + p[2] + "元", text(tab, R.id.footer_onceprice));
			tap(tab.findViewById(R.id.footer_next));
			order = shadowOf(tabs).getNextStartedActivity();
			assertEquals(p[1], order.getStringExtra("timeType"));
			assertEquals("往返", order.getStringExtra("workstate"));
			assertEquals(DateUtil.getDateAfterDays(1), order.getStringExtra("time_ridestart"));
			assertEquals(DateUtil.getDateAfterDays((Integer) p[3]), order.getStringExtra("time_rideend"));
		}

		// The limit-day tab takes a car-number digit from a wheel dialog returned for a result.
		// Wheel item 3 is chosen here, and the booked days must then all fall on Wednesday.
		tap(tabs.findViewById(R.id.ridetime_rbtn_limitday));
		waitFor(() -> tabs.limitDayFragment.getView() != null);
		View limit = tabs.limitDayFragment.getView();
		tap(limit.findViewById(R.id.ridetime1));
		ShadowActivity.IntentForResult digit = shadowOf(tabs).getNextStartedActivityForResult();
		LimitNumSelectDialog dialog = Robolectric.buildActivity(LimitNumSelectDialog.class, digit.intent).setup().get();
		((WheelView) dialog.findViewById(R.id.passw_1)).setCurrentItem(3);
		tap(dialog.findViewById(R.id.okbtn));
		shadowOf(tabs).receiveResult(digit.intent, 1, shadowOf(dialog).getResultIntent());
		// The date text contains 年 only once the formatted dates have arrived, so the test waits
		// for it before going on.
		waitFor(() -> text(limit, R.id.limitday_time).contains("年"));
		tap(limit.findViewById(R.id.footer_next));
		order = shadowOf(tabs).getNextStartedActivity();
		assertEquals("limitday", order.getStringExtra("timeType"));
		// "ride_time" lists the dates separated by CRLF, each in yyyy年MM月dd日 form. ridenum must
		// equal their count and rideprice 9 per day; for example, 4 dates give "4" and "36".
		String[] days = order.getStringExtra("ride_time").split("\r\n");
		assertEquals(String.valueOf(days.length), order.getStringExtra("ridenum"));
		assertEquals(String.valueOf(9 * days.length), order.getStringExtra("rideprice"));
		for (String d : days) {
			assertEquals(DayOfWeek.WEDNESDAY, LocalDate.parse(d, DateTimeFormatter.ofPattern("yyyy年MM月dd日")).getDayOfWeek());
		}
	}

	@Test
	public void weekPickedInTheCalendarSpansSevenDays() throws Exception {
		// Starts from next Monday. The loop moves on a week while any of the seven days is one of
		// days 1–7 of January, May or October. For example, a week that reaches the 3rd of May
		// moves on by seven days, and moves again while it still touches days 1–7 of that month.
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
		while (monday.datesUntil(monday.plusDays(7)).anyMatch(d -> d.getDayOfMonth() <= 7
				&& Arrays.asList(1, 5, 10).contains(d.getMonthValue()))) {
			monday = monday.plusDays(7); // a week without the server's holidays
		}
		RideTimeSelectFragmentTabs tabs = Robolectric.buildActivity(RideTimeSelectFragmentTabs.class,
				booking(RideTimeSelectFragmentTabs.class)).setup().get();
		waitFor(() -> tabs.dayFragment != null && tabs.dayFragment.getView() != null);
		tap(tabs.findViewById(R.id.ridetime_rbtn_work));
		waitFor(() -> tabs.workFragment.getView() != null);
		View tab = tabs.workFragment.getView();
		tap(tab.findViewById(R.id.ridetime1));
		ShadowActivity.IntentForResult cal = shadowOf(tabs).getNextStartedActivityForResult();
		TimesSquareActivity square = Robolectric.buildActivity(TimesSquareActivity.class, cal.intent).setup().get();
		CalendarPickerView calendar = square.findViewById(R.id.calendar_view);
		assertTrue(calendar.isShown());
		// The click position is the day count from today to that Monday. This is the same indexing
		// the day tab relies on, where position 1 means tomorrow.
		calendar.performItemClick(null, (int) ChronoUnit.DAYS.between(LocalDate.now(), monday), 0);
		tap(square.findViewById(R.id.ok_btn));
		shadowOf(tabs).receiveResult(cal.intent, 1, shadowOf(square).getResultIntent());
		DateTimeFormatter chinese = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
		// A week picked in the calendar fills Monday as the start and Monday plus 6, the Sunday,
		// as the end.
		assertEquals(monday.format(chinese), text(tab.findViewById(R.id.ridetime1), R.id.textview_value));
		assertEquals(monday.plusDays(6).format(chinese), text(tab.findViewById(R.id.ridetime2), R.id.textview_value));
		tap(tab.findViewById(R.id.footer_next));
		PassengerInfoActivity info = Robolectric.buildActivity(PassengerInfoActivity.class,
				next(tabs, PassengerInfoActivity.class)).setup().get();
		// 45元 for 5 days is 9 per day, the same per-day figure the limit-day order charges. The
		// weekend days of the span are not counted.
		waitFor(() -> "总价：45元（共5天）".equals(info.priceText.getText().toString()));
	}

	/**
	 * Checks that a result arriving after the activity is recreated still reaches the rebuilt
	 * tabs.
	 */
	@Test
	public void recreatedScreenKeepsItsTabsAndGetsTheCalendarResult() throws Exception {
		ActivityController<RideTimeSelectFragmentTabs> c = Robolectric.buildActivity(RideTimeSelectFragmentTabs.class,
				booking(RideTimeSelectFragmentTabs.class)).setup();
		waitFor(() -> c.get().dayFragment != null && c.get().dayFragment.getView() != null);
		ListView list = c.get().dayFragment.getView().findViewById(R.id.day_listView);
		waitFor(() -> list.getChildCount() == 1);
		tap(list.getChildAt(0).findViewById(R.id.rl_add));
		ShadowActivity.IntentForResult cal = shadowOf(c.get()).getNextStartedActivityForResult();
		TimesSquareActivity square = Robolectric.buildActivity(TimesSquareActivity.class, cal.intent).setup().get();
		((CalendarPickerView) square.findViewById(R.id.calendar_view)).performItemClick(null, 1, 1);
		tap(square.findViewById(R.id.ok_btn));
		// recreate() destroys the activity and builds a new instance. The calendar result picked
		// before that is then delivered to the new instance.
		RideTimeSelectFragmentTabs tabs = c.recreate().get();
		shadowOf(tabs).receiveResult(cal.intent, 1, shadowOf(square).getResultIntent());
		// loadingDialog is static, so it is read through the class rather than the new instance.
		waitFor(() -> !RideTimeSelectFragmentTabs.loadingDialog.isShowing());
		// After recreation the fragment container must hold exactly one child, not a restored
		// fragment plus a freshly added one.
		assertEquals(1, ((ViewGroup) tabs.findViewById(R.id.fragment)).getChildCount());
		tap(tabs.dayFragment.getView().findViewById(R.id.footer_next));
		// Tomorrow, picked before recreation, must still reach the passenger screen as the only
		// entry of "list_time".
		assertEquals(Arrays.asList(DateUtil.getDateAfterDays(1)),
				next(tabs, PassengerInfoActivity.class).getSerializableExtra("list_time"));
	}

	@Test
	public void priceCouponAndSubmit() throws Exception {
		// Redeems NEW5 for this user directly through ApiClient, so the coupon list has an entry
		// to pick.
		call(h -> ApiClient.getInstance(RuntimeEnvironment.getApplication()).addCoupon(h, "NEW5"));
		Intent intent = booking(PassengerInfoActivity.class);
		intent.putExtra("timeType", "day");
		intent.putExtra("list_time", new ArrayList<>(Arrays.asList(DateUtil.getDateAfterDays(1))));
		intent.putExtra("list_type", new ArrayList<>(Arrays.asList("往返")));
		PassengerInfoActivity info = Robolectric.buildActivity(PassengerInfoActivity.class, intent).setup().get();
		waitFor(() -> "提交订单".equals(info.submitButton.getText().toString()));
		// One round-trip day at 10元 per ride gives 2 × 10 = 20元.
		assertEquals("总价：20元（共1天）", info.priceText.getText().toString());

		tap(info.findViewById(R.id.passenger_coupon));
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		SelectCoupon coupons = Robolectric.buildActivity(SelectCoupon.class, pick.intent).setup().get();
		waitFor(() -> coupons.couponAdapter != null);
		// Picks the list item at position 1 and returns it to the passenger screen, which must
		// then name the 5元 coupon.
		coupons.couponList.performItemClick(null, 1, 0);
		shadowOf(info).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("优惠券：新用户优惠券(5元)", text(info, R.id.passenger_coupon_tv));

		tap(info.submitButton);
		Intent pay = next(info, OrderPayActivity.class);
		// The price handed to payment is 20 − 5 = 15.
		assertEquals("15", pay.getStringExtra("rideprice"));
		assertFalse(pay.getStringExtra("orderId").isEmpty());
	}

	/**
	 * With no status set, paying shows a failure toast. "8000" gives the still-confirming toast,
	 * and only "9000" opens AlipayResult.
	 */
	@Test
	public void payingFailsUnlessBillingAnswers9000() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
		intent.putExtra("orderId", "1");
		intent.putExtra("rideprice", "20");
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
		tap(pay.findViewById(R.id.orderpay_pay));
		expectToast("支付失败");
		try {
			PayTask.setTestResultStatus("8000");
			tap(pay.findViewById(R.id.orderpay_pay));
			expectToast("支付结果确认中");
			PayTask.setTestResultStatus("9000");
			tap(pay.findViewById(R.id.orderpay_pay));
			next(pay, AlipayResult.class);
		} finally {
			// Resets the static test status even when an assertion fails, so other tests get the
			// default path.
			PayTask.setTestResultStatus(null);
		}
	}

	@Test
	public void networkFailureShowsToast() throws Exception {
		// Names of public static ApiUrls fields, read and written by reflection. Their old values
		// are saved in the same order and put back by index in finally.
		String[] urls = {"lineGetByIdAndDistanceUrl", "oncePriceUrl", "orderCountUrl", "couponListUrl",
				"customAddStationUrl", "orderListUrl", "orderGetByIdUrl"};
		List<Object> saved = new ArrayList<>();
		for (String url : urls) {
			saved.add(ApiUrls.class.getField(url).get(null));
			ApiUrls.class.getField(url).set(null, DEAD);
		}
		try {
			Robolectric.buildActivity(RideStationSelectActivity.class, booking(RideStationSelectActivity.class)).setup();
			expectToast(NET_FAIL);
			Robolectric.buildActivity(RideTimeSelectFragmentTabs.class, booking(RideTimeSelectFragmentTabs.class)).setup();
			expectToast(NET_FAIL);
			Intent intent = booking(PassengerInfoActivity.class);
			intent.putExtra("timeType", "day");
			intent.putExtra("list_time", new ArrayList<>(Arrays.asList(DateUtil.getDateAfterDays(1))));
			intent.putExtra("list_type", new ArrayList<>(Arrays.asList("上班")));
			PassengerInfoActivity info = Robolectric.buildActivity(PassengerInfoActivity.class, intent).setup().get();
			expectToast(NET_FAIL);
			// A failed load finishes the passenger screen.
			assertTrue(info.isFinishing());
			Robolectric.buildActivity(SelectCoupon.class).setup();
			expectToast(NET_FAIL);
			AddStationActivity add = Robolectric.buildActivity(AddStationActivity.class, booking(AddStationActivity.class))
					.setup().get();
			tap(add.findViewById(R.id.btn_submit));
			expectToast(NET_FAIL);
			// A failed add-station submit leaves that screen open.
			assertFalse(add.isFinishing());
			Robolectric.buildActivity(AllOrderFragmentTabs.class).setup();
			expectToast(NET_FAIL);
			Intent details = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
			details.putExtra("orderid", "1");
			details.putExtra("ordertype", "no");
			Robolectric.buildActivity(OrderDetailsActivity.class, details).setup();
			expectToast(NET_FAIL);
		} finally {
			for (int i = 0; i < urls.length; i++) {
				ApiUrls.class.getField(urls[i]).set(null, saved.get(i));
			}
		}
	}

	@Test
	public void statusZeroRepliesShowServerMessage() throws Exception {
		// A ride range from next Saturday to Sunday has no rideable date, so the server's message
		// is shown and the submit button turns into "reload".
		LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
		DateTimeFormatter chinese = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
		Intent intent = booking(PassengerInfoActivity.class);
		intent.putExtra("timeType", "work");
		intent.putExtra("workstate", "上班");
		intent.putExtra("time_ridestart", saturday.format(chinese));
		intent.putExtra("time_rideend", saturday.plusDays(1).format(chinese));
		PassengerInfoActivity info = Robolectric.buildActivity(PassengerInfoActivity.class, intent).setup().get();
		expectToast("所选时间内没有可乘车的日期");
		assertEquals("重新加载", info.submitButton.getText().toString());

		Intent details = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
		// An unknown order id makes the server's "order does not exist" message appear as a toast.
		details.putExtra("orderid", "no-such-order");
		details.putExtra("ordertype", "no");
		Robolectric.buildActivity(OrderDetailsActivity.class, details).setup();
		expectToast("订单不存在");

		// This user holds no unused coupons, so the list screen shows its info text.
		SelectCoupon coupons = Robolectric.buildActivity(SelectCoupon.class).setup().get();
		waitFor(() -> coupons.infoText.getVisibility() == View.VISIBLE);
		assertEquals("暂无未使用优惠券", coupons.infoText.getText().toString());
	}

	@Test
	public void inputChecks() throws Exception {
		for (String key : new String[] {"homelocation", "worklocation"}) {
			// Empty stored locations leave station matching with nothing, so the up line shows the
			// no-match text.
			PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "location", key, "");
		}
		RideStationSelectActivity select = Robolectric.buildActivity(RideStationSelectActivity.class,
				booking(RideStationSelectActivity.class)).setup().get();
		assertEquals("暂无匹配站点", select.upValueText.getText().toString());
		tap(select.findViewById(R.id.footer_next));
		expectToast("上下班线路站点不能为空~~~");
		RideStationExist exist = Robolectric.buildActivity(RideStationExist.class, booking(RideStationExist.class))
				.setup().get();
		tap(exist.findViewById(R.id.footer_next));
		expectToast("请选择上车站和下车站~~~");
		AddStationActivity add = Robolectric.buildActivity(AddStationActivity.class, booking(AddStationActivity.class))
				.setup().get();
		tap(add.findViewById(R.id.btn_submit));
		expectToast("请选择上车地点");
		// A null next activity shows the station screen did not navigate after its rejected tap.
		assertNull(shadowOf(select).getNextStartedActivity());
		// With only home restored and returnID 0, the screen is one-way, and the empty-station
		// message names just the go line.
		putLocation("home", "天通苑北", "116.4215", "40.0785");
		RideStationSelectActivity oneWay = Robolectric.buildActivity(RideStationSelectActivity.class,
				booking(RideStationSelectActivity.class).putExtra("returnID", "0")).setup().get();
		tap(oneWay.findViewById(R.id.footer_next));
		expectToast("上班线路站点不能为空~~~");
		assertNull(shadowOf(oneWay).getNextStartedActivity());

		RideTimeSelectFragmentTabs tabs = Robolectric.buildActivity(RideTimeSelectFragmentTabs.class,
				booking(RideTimeSelectFragmentTabs.class)).setup().get();
		waitFor(() -> tabs.dayFragment != null && tabs.dayFragment.getView() != null);
		View day = tabs.dayFragment.getView();
		ListView list = day.findViewById(R.id.day_listView);
		waitFor(() -> list.getChildCount() == 1);
		tap(list.getChildAt(0).findViewById(R.id.rl_add));
		ShadowActivity.IntentForResult cal = shadowOf(tabs).getNextStartedActivityForResult();
		// Clears the queue so the final assertNull sees only screens started after this point.
		shadowOf(tabs).clearNextStartedActivities();
		TimesSquareActivity square = Robolectric.buildActivity(TimesSquareActivity.class, cal.intent).setup().get();
		tap(square.findViewById(R.id.ok_btn));
		expectToast("您没有选择任何天数！");
		CalendarPickerView calendar = square.findViewById(R.id.calendar_view);
		// Picks six days, positions 1 to 6. The returned result is then rejected with the
		// at-most-four-days toast and no dates are kept, which the next footer tap confirms.
		for (int i = 1; i <= 6; i++) {
			calendar.performItemClick(null, i, i);
		}
		tap(square.findViewById(R.id.ok_btn));
		shadowOf(tabs).receiveResult(cal.intent, 1, shadowOf(square).getResultIntent());
		expectToast("您最多可以选择四天，请重新选择！");
		tap(day.findViewById(R.id.footer_next));
		expectToast("请选择乘车时间！");
		tap(tabs.findViewById(R.id.ridetime_rbtn_limitday));
		waitFor(() -> tabs.limitDayFragment.getView() != null);
		// Going on from the limit-day tab without a digit picked asks for the car's last digit.
		tap(tabs.limitDayFragment.getView().findViewById(R.id.footer_next));
		expectToast("请选择您的汽车尾号");
		assertNull(shadowOf(tabs).getNextStartedActivity());
	}

	/** The extras the line screen and the booking screens hand on, for line 1 with its return line 2. */
	static Intent booking(Class<? extends Activity> screen) throws Exception {
		// go is seed line index 0 (id 1) and back is index 1 (id 2). The end extras use index 4,
		// so each of these seed lines needs at least five stations.
		List<LineDetails> go = stations(0), back = stations(1);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		i.putExtra("list_Details", (Serializable) go);
		i.putExtra("list_Details_return", (Serializable) back);
		i.putExtra("LineDetails_start", go.get(0));
		i.putExtra("LineDetails_end", go.get(4));
		i.putExtra("LineDetails_startreturn", back.get(0));
		i.putExtra("LineDetails_endreturn", back.get(4));
		i.putExtra("lineType", "1");
		i.putExtra("iswork", "上班");
		i.putExtra("lineID", "1");
		i.putExtra("returnID", "2");
		return i;
	}

	/** A seed line's stations, as the line screen parses them. */
	static List<LineDetails> stations(int line) throws Exception {
		// The path is relative to the working directory, and the file is read again on every call.
		try (FileReader seed = new FileReader("stubs/server/seed.json")) {
			return new Gson().fromJson(JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("lines")
					.get(line).getAsJsonObject().get("stations"), new TypeToken<ArrayList<LineDetails>>() {
					}.getType());
		}
	}
}
