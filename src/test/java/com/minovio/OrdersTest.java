/*
 * Checks the order tabs for logged-in users: a paid order opens its details read only ("yes"), and
 * unpaid orders created through ApiClient show their date, open details that lead to payment, and
 * can be swiped open and deleted. An order dated in the past shows in the expired tab instead.
 * order submits through the same client call the order screen uses and waits for the reply, and
 * day formats a date as the rows print it. Logins are stored in the prefs by loginAs, not made
 * through the login screen.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.minovio.utils.ApiClient;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My orders: 张三's paid order (read only), 赵六's unpaid and expired orders. */
public class OrdersTest extends ServerTestBase {

	@Test
	public void reservedAndExpiredTabsDetailsAndDeletingUnpaid() throws Exception {
		loginAs("13800138000", "123456", "1");
		AllOrderFragmentTabs paidTabs = Robolectric.buildActivity(AllOrderFragmentTabs.class).setup().get();
		ListView paid = paidTabs.findViewById(R.id.orderdetails_listview1);
		// The rows come from a reply, so the list is waited on until it has children.
		waitFor(() -> paid.getChildCount() > 0);
		paid.performItemClick(paid.getChildAt(0), 0, 0);
		assertEquals("yes", shadowOf(paidTabs).getNextStartedActivity().getStringExtra("ordertype"));

		loginAs("13600136000", "222222", "4");
		// soon lands in the unpaid list; past, before today, ends up in the expired tab.
		LocalDate soon = LocalDate.now().plusDays(3), past = LocalDate.now().minusDays(1);
		order(soon);
		order(past);
		AllOrderFragmentTabs tabs = Robolectric.buildActivity(AllOrderFragmentTabs.class).setup().get();
		ListView unpaid = tabs.findViewById(R.id.orderdetails_listview2);
		waitFor(() -> unpaid.getChildCount() > 0);
		// day prints two-digit month and day, so the row's text matches it exactly.
		assertEquals(day(soon), text(unpaid.getChildAt(0), R.id.orderdetails_lvitem_time));
		unpaid.performItemClick(unpaid.getChildAt(0), 0, 0);
		Intent details = shadowOf(tabs).getNextStartedActivity();
		assertEquals("no", details.getStringExtra("ordertype"));
		OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
		waitFor(() -> text(detail, R.id.orderdetails_route).equals("订单线路：天通苑北-->国贸"));
		tap(detail.findViewById(R.id.orderpay_pay));
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// The price and ride count come from the order's details.
		assertEquals("10", pay.getStringExtra("rideprice"));
		assertEquals("1", pay.getStringExtra("ridenum"));

		// The adapter count before the delete, compared after it.
		int rows = unpaid.getAdapter().getCount();
		View row = unpaid.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		// Down near the right edge, move to the left edge, up: a right-to-left swipe across the
		// row that reveals its delete button.
		unpaid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 2, y, 0));
		unpaid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, y, 0));
		unpaid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, y, 0));
		// The delete button is the first child of the row's second child.
		View delete = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
		assertEquals(View.VISIBLE, delete.getVisibility());
		tap(delete);
		expectToast("订单已删除");
		assertEquals(rows - 1, unpaid.getAdapter().getCount());

		tap(tabs.findViewById(R.id.fragment_expire));
		// The expired list belongs to a fragment made when its tab is tapped, so the view may not
		// exist yet; the past order is read from child 1, so at least two children are needed.
		waitFor(() -> tabs.findViewById(R.id.orderexpire_listview) != null
				&& ((ListView) tabs.findViewById(R.id.orderexpire_listview)).getChildCount() > 1);
		ListView expired = tabs.findViewById(R.id.orderexpire_listview);
		assertEquals(day(past), text(expired.getChildAt(1), R.id.orderdetails_lvitem_time));
	}

	/** An unpaid one-day to-work order on line 1, as the order screen submits it. */
	static void order(LocalDate date) throws Exception {
		// Only the date varies; call waits for the reply, so the order exists before the tabs
		// load.
		call(h -> ApiClient.getInstance(RuntimeEnvironment.getApplication()).submitOrder(h, "1", null, null, "1",
				"天通苑北站", "国贸站", "", "", "", "1", date.toString(), "1", ""));
	}

	static String day(LocalDate date) {
		// Two digits each, with 月 after the month and 日 after the day.
		return date.format(DateTimeFormatter.ofPattern("MM月dd日"));
	}
}
