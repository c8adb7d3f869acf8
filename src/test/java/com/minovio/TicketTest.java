/*
 * Drives the QR ticket screen while logged in as user 1 with the stored name 张三. The first test
 * reaches the screen from the home card, checks the passenger, masked phone, line and shuttle
 * fields, and confirms boarding. It then shows that a line without ticketStatus opens nothing. The
 * second test builds the screen from hand-made extras to cover status 0, a failed check request
 * and a line the user holds no ticket for. Both wait on the static loadingDialog, which every
 * screen instance shares.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.minovio.utils.ApiUrls;
import com.minovio.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The QR ticket of today's paid order (J23), as 张三 (id 1). */
public class TicketTest extends ServerTestBase {

	@Before
	public void login() throws Exception {
		loginAs("13800138000", "123456", "1");
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "mydata", "name", "张三");
	}

	@Test
	public void ticketFromHomeShownAndBoardingConfirmed() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// lineInfo is filled once the home screen has loaded today's line; the line text checked
		// at 68 is built from it.
		waitFor(() -> main.lineInfo != null);
		tap(main.findViewById(R.id.main_qrcode));
		// Reading the started intent also consumes it, so the null at 82 means the second tap
		// started nothing.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(QvcodeTicketActivity.class.getName(), intent.getComponent().getClassName());
		setTop(QvcodeTicketActivity.class);
		QvcodeTicketActivity ticket = Robolectric.buildActivity(QvcodeTicketActivity.class, intent).setup().get();
		try {
			waitFor(() -> !QvcodeTicketActivity.loadingDialog.isShowing()
					&& text(ticket, R.id.qvcode_time).matches("\\d\\d:\\d\\d:\\d\\d"));
		} finally {
			// The finally puts MainActivity back on top for the later taps on main, even when the
			// wait throws.
			setTop(MainActivity.class);
		}
		assertEquals("乘车人：张三", text(ticket, R.id.qvcode_tv_passenger));
		// The middle four digits of 13800138000 are masked: 138****8000.
		assertEquals("手机号：138****8000", text(ticket, R.id.qvcode_phonenum));
		assertEquals(main.lineInfo.getString("lineStartName") + " - " + main.lineInfo.getString("lineEndName"),
				text(ticket, R.id.qvcode_line));
		assertEquals("班车号：B1", text(ticket, R.id.qvcode_linecode));
		assertEquals("往返", text(ticket, R.id.qvcode_wroktype));
		View ok = ticket.findViewById(R.id.qvcode_okbtn);
		assertEquals(View.VISIBLE, ok.getVisibility());
		tap(ok);
		waitFor(ticket::isFinishing);
		assertEquals("上车成功，祝您旅途愉快", ShadowToast.getTextOfLatestToast());

		// a line without its ticket status: the ticket screen would need it, so it does not open
		main.lineInfo.remove("ticketStatus");
		tap(main.findViewById(R.id.main_qrcode));
		expectToast("服务器异常~~~");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void ticketNotForTodayCheckFailureAndWrongLine() throws Exception {
		QvcodeTicketActivity ticket = Robolectric.buildActivity(QvcodeTicketActivity.class, ticket("0", "1"))
				.setup().get();
		assertEquals(View.INVISIBLE, ticket.findViewById(R.id.qvcode_okbtn).getVisibility());
		assertFalse(QvcodeTicketActivity.loadingDialog.isShowing());

		String checkUrl = ApiUrls.haveBrushUrl;
		// haveBrushUrl is static, so the finally must restore it or every later check in the run
		// would also hit DEAD.
		ApiUrls.haveBrushUrl = DEAD;
		try {
			// Opening with status 1 sends the check with no tap, so its failure toast is read once
			// the dialog closes.
			Robolectric.buildActivity(QvcodeTicketActivity.class, ticket("1", "1")).setup();
			waitFor(() -> !QvcodeTicketActivity.loadingDialog.isShowing());
			assertEquals(NET_FAIL, ShadowToast.getTextOfLatestToast());
		} finally {
			ApiUrls.haveBrushUrl = checkUrl;
		}

		// 张三 has no ticket on line 5: the server's message, and the screen stays
		QvcodeTicketActivity other = Robolectric.buildActivity(QvcodeTicketActivity.class, ticket("1", "5"))
				.setup().get();
		waitFor(() -> !QvcodeTicketActivity.loadingDialog.isShowing());
		// The wait before this tap lets the on-open check end first, so the toast at 108 answers
		// the boarding tap.
		tap(other.findViewById(R.id.qvcode_okbtn));
		waitFor(() -> !QvcodeTicketActivity.loadingDialog.isShowing());
		assertEquals("您今天没有该线路的有效车票", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());
	}

	/** The extras the home card hands on. */
	static Intent ticket(String ticketStatus, String lineId) {
		return new Intent().putExtra("lineStartName", "通州北苑").putExtra("lineEndName", "天安门东")
				.putExtra("lineCode", "B3").putExtra("worktype", "1").putExtra("lineId", lineId)
				.putExtra("driverCall", "13700137003").putExtra("ticketStatus", ticketStatus);
	}
}
