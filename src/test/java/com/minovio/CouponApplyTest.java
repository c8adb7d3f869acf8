/*
 * Tests the coupon tabs, the two-step new-line application and the my-applications tabs, as user
 * id 5 by default. The fragments and detail screens expose static loadingDialog and applyAdapter
 * fields. Tests read these to tell when a request has finished and whether any rows remain.
 * Failing requests come from setting ApiUrls fields to DEAD, with the old values restored in
 * finally.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.minovio.dialog.SetTimeDialog;
import com.minovio.fragment.Fragment_Apply;
import com.minovio.fragment.Fragment_ApplyOk;
import com.minovio.fragment.Fragment_useNo;
import com.minovio.fragment.Fragment_useYes;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ApiUrls;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.wheel.WheelView;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Coupons (J20), applying for a new line (J21) and my applications (J22), as 孙七 (id 5). */
public class CouponApplyTest extends ServerTestBase {

	/**
	 * Runs before each test. openedApplicationListedThenDeleted logs in again as a different user.
	 */
	@Before
	public void login() throws Exception {
		loginAs("13500135000", "333333", "5");
	}

	@Test
	public void couponsRedeemedListedAndUsed() throws Exception {
		// The unused tab loads on start; the test waits for its dialog to close before using the
		// add button.
		MyCouponFragmentTabs tabs = Robolectric.buildActivity(MyCouponFragmentTabs.class).setup().get();
		waitFor(() -> !Fragment_useNo.loadingDialog.isShowing());
		View add = tabs.findViewById(R.id.addcoupon_img);
		EditText code = tabs.findViewById(R.id.addcoupon_et);
		// The first tap only reveals the code field. Each later tap with text submits it: an
		// invalid code keeps the field open, while the lower-case "new5" is accepted and hides it.
		tap(add);
		assertEquals(View.VISIBLE, code.getVisibility());
		type(code, "NOPE9");
		tap(add);
		waitFor(() -> !Fragment_useNo.loadingDialog.isShowing());
		assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, code.getVisibility());
		type(code, "new5");
		tap(add);
		waitFor(() -> !Fragment_useNo.loadingDialog.isShowing());
		assertEquals("优惠券添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, code.getVisibility());
		// rowText counts after header views, so row 0 is the first coupon.
		assertEquals("新用户优惠券", rowText(tabs, 0, R.id.mycoupon_lvitem_title));
		assertEquals("5元", rowText(tabs, 0, R.id.mycoupon_lvitem_tv2));

		// spend it on an order, then the used tab lists it
		String id = new JSONObject(call(h -> ApiClient.getInstance(tabs).getCoupons(h, "1")))
				.getJSONArray("list").getJSONObject(0).getString("id");
		// The coupon id comes from the first entry of getCoupons(h, "1"). The order is for
		// tomorrow in yyyy-MM-dd form and passes that id in the coupon slot of submitOrder.
		String day = LocalDate.now().plusDays(1).toString();
		call(h -> ApiClient.getInstance(tabs).submitOrder(h, "1", "", "", "1", "天通苑北站", "国贸站", "", "", id,
				"1", day, "1", ""));
		tap(tabs.findViewById(R.id.fragment_expire));
		waitFor(() -> !Fragment_useYes.loadingDialog.isShowing());
		assertEquals("新用户优惠券", rowText(tabs, 0, R.id.mycoupon_lvitem_title));
		// The used tab must hold exactly one coupon.
		assertNull(rowText(tabs, 1, R.id.mycoupon_lvitem_title));
	}

	@Test
	public void couponEmptyCodeAndNetworkFailures() throws Exception {
		String listUrl = ApiUrls.couponListUrl, addUrl = ApiUrls.couponAddUrl;
		ApiUrls.couponListUrl = DEAD;
		ApiUrls.couponAddUrl = DEAD;
		try {
			MyCouponFragmentTabs tabs = Robolectric.buildActivity(MyCouponFragmentTabs.class).setup().get();
			waitFor(() -> !Fragment_useNo.loadingDialog.isShowing());
			assertEquals(NET_FAIL, ShadowToast.getTextOfLatestToast());
			View add = tabs.findViewById(R.id.addcoupon_img);
			EditText code = tabs.findViewById(R.id.addcoupon_et);
			// an empty field hides again without a request
			tap(add);
			// With the field shown but empty, a second tap hides it again and opens no loading
			// dialog.
			tap(add);
			assertEquals(View.GONE, code.getVisibility());
			assertFalse(Fragment_useNo.loadingDialog.isShowing());
			tap(add);
			type(code, "WEEK3");
			// Clears the list's earlier failure toast, so the one read below must come from the
			// add request.
			ShadowToast.reset();
			tap(add);
			waitFor(() -> !Fragment_useNo.loadingDialog.isShowing());
			assertEquals(NET_FAIL, ShadowToast.getTextOfLatestToast());
			// After a failed add the field stays visible with its code.
			assertEquals(View.VISIBLE, code.getVisibility());
		} finally {
			ApiUrls.couponListUrl = listUrl;
			ApiUrls.couponAddUrl = addUrl;
		}
	}

	@Test
	public void applyNewLineThenListDetailsAndDelete() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// The stored name is what the application details must later show.
		PreferencesUtils.putString(c, "mydata", "name", "孙七");
		putLocation("home", "天通苑北", "116.4215", "40.0785");
		putLocation("work", "国贸", "116.4605", "39.9095");
		ApplyNewLineFirstActivity first = Robolectric.buildActivity(ApplyNewLineFirstActivity.class).setup().get();
		tap(first.findViewById(R.id.ridetime3));
		Intent time = shadowOf(first).getNextStartedActivityForResult().intent;
		SetTimeDialog dialog = Robolectric.buildActivity(SetTimeDialog.class, time).setup().get();
		((WheelView) dialog.findViewById(R.id.passw_1)).setCurrentItem(8);
		((WheelView) dialog.findViewById(R.id.passw_2)).setCurrentItem(30);
		// Hour item 8 and minute item 30 show up as 上班时间：08:30 on the listed row.
		tap(dialog.findViewById(R.id.okbtn));
		assertTrue(dialog.isFinishing());
		shadowOf(first).receiveResult(time, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		tap(first.findViewById(R.id.footer_next));
		ApplyNewLineLastActivity last = Robolectric
				.buildActivity(ApplyNewLineLastActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
		tap(last.findViewById(R.id.btn_submit));
		waitFor(last::isFinishing);
		assertEquals("申请已提交，请耐心等待", ShadowToast.getTextOfLatestToast());
		// Submitting the second step also finishes the first screen.
		assertTrue(first.isFinishing());

		MyApplyFragmentTabs tabs = Robolectric.buildActivity(MyApplyFragmentTabs.class).setup().get();
		waitFor(() -> !Fragment_Apply.loadingDialog.isShowing());
		ListView list = tabs.findViewById(R.id.orderexpire_listview);
		assertEquals(1, Fragment_Apply.applyAdapter.getCount());
		// The row is built straight from the static adapter, so its texts can be checked without
		// waiting for layout.
		View row = Fragment_Apply.applyAdapter.getView(0, null, list);
		assertEquals("上车站：天通苑北", text(row, R.id.mycoupon_lvitem_tv1));
		assertEquals("上班时间：08:30", text(row, R.id.mycoupon_lvitem_tv3));
		list.performItemClick(row, 1, 0);
		ApplyDetailsActivity details = Robolectric
				.buildActivity(ApplyDetailsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		waitFor(() -> !ApplyDetailsActivity.loadingDialog.isShowing());
		assertEquals("下车：国贸", text(details, R.id.applydetails_endaddress));
		// Only the go-to-work time was set, so the details show 18:00 as the off-work time.
		assertEquals("下班：18:00", text(details, R.id.applydetails_endtime));
		assertEquals("孙七", text(details, R.id.applydetails_name));
		assertEquals("13500135000", text(details, R.id.applydetails_phone));

		// btn_three toggles delete mode. Only in that mode does the row's arrow become focusable
		// and delete on tap.
		tap(tabs.findViewById(R.id.btn_three));
		int at = list.getHeaderViewsCount();
		waitFor(() -> list.getChildAt(at).findViewById(R.id.orderdetails_lvitem_iv).isFocusable());
		tap(list.getChildAt(at).findViewById(R.id.orderdetails_lvitem_iv));
		waitFor(() -> !Fragment_Apply.loadingDialog.isShowing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting the only application sets the static adapter to null and shows the empty text.
		assertNull(Fragment_Apply.applyAdapter);
		assertEquals("暂无申请中的线路", text(tabs, R.id.info_tv));
	}

	@Test
	public void openedApplicationListedThenDeleted() throws Exception {
		// This user already has an opened application, which the opened tab lists.
		loginAs("13900139000", "654321", "2");
		MyApplyFragmentTabs tabs = Robolectric.buildActivity(MyApplyFragmentTabs.class).setup().get();
		waitFor(() -> !Fragment_Apply.loadingDialog.isShowing());
		tap(tabs.findViewById(R.id.fragment_expire));
		waitFor(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Fragment_ApplyOk);
		View tab = tabs.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
		ListView list = tab.findViewById(R.id.orderexpire_listview);
		int row = list.getHeaderViewsCount();
		waitFor(() -> list.getChildCount() > row && list.getChildAt(row).findViewById(R.id.mycoupon_lvitem_tv1) != null);
		assertEquals("上车站：中关村", text(list.getChildAt(row), R.id.mycoupon_lvitem_tv1));
		tap(tabs.findViewById(R.id.btn_three));
		waitFor(() -> list.getChildAt(row).findViewById(R.id.orderdetails_lvitem_iv).isFocusable());
		// delete mode off again: the row's arrow deletes nothing
		tap(tabs.findViewById(R.id.btn_three));
		waitFor(() -> !list.getChildAt(row).findViewById(R.id.orderdetails_lvitem_iv).isFocusable());
		tap(list.getChildAt(row).findViewById(R.id.orderdetails_lvitem_iv));
		// requestsDone() comes before the check, so a non-null adapter shows the tap sent no
		// delete.
		requestsDone();
		assertNotNull(Fragment_ApplyOk.applyAdapter);
		tap(tabs.findViewById(R.id.btn_three));
		waitFor(() -> list.getChildAt(row).findViewById(R.id.orderdetails_lvitem_iv).isFocusable());
		tap(list.getChildAt(row).findViewById(R.id.orderdetails_lvitem_iv));
		waitFor(() -> Fragment_ApplyOk.applyAdapter == null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无已开通的线路", text(tab, R.id.info_tv));
	}

	@Test
	public void applyInputChecksAndFailures() throws Exception {
		ActivityController<ApplyNewLineFirstActivity> fc = Robolectric.buildActivity(ApplyNewLineFirstActivity.class)
				.setup();
		tap(fc.get().findViewById(R.id.footer_next));
		assertEquals("居住位置不能为空", ShadowToast.getTextOfLatestToast());
		putLocation("home", "天通苑北", "116.4215", "40.0785");
		// After pause and resume, the next tap complains about the work location instead. So the
		// home location set above is seen once the screen resumes.
		fc.pause().resume();
		tap(fc.get().findViewById(R.id.footer_next));
		assertEquals("公司位置不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fc.get()).getNextStartedActivity());

		// The last step only needs the two formatted times from the first step.
		Intent intent = new Intent().putExtra("goworkstr", "09点00分").putExtra("offworkstr", "18点00分");
		ApplyNewLineLastActivity last = Robolectric.buildActivity(ApplyNewLineLastActivity.class, intent).setup().get();
		EditText name = last.findViewById(R.id.ridetime1).findViewById(R.id.textview_value);
		EditText phone = last.findViewById(R.id.ridetime2).findViewById(R.id.textview_value);
		View submit = last.findViewById(R.id.btn_submit);
		tap(submit);
		assertEquals("姓名不能为空~~~", ShadowToast.getTextOfLatestToast());
		type(name, "孙七");
		// A phone of one space counts as empty.
		type(phone, " ");
		tap(submit);
		assertEquals("手机号码不能为空~~~", ShadowToast.getTextOfLatestToast());
		// An eleven-digit number can still fail the phone format check.
		type(phone, "14800000000");
		tap(submit);
		assertEquals("请输入正确的手机号码~~~", ShadowToast.getTextOfLatestToast());
		type(phone, "13500135000");
		String addUrl = ApiUrls.customAddUrl;
		ApiUrls.customAddUrl = DEAD;
		try {
			tap(submit);
			// progressDialog is static, so it is read through the class.
			waitFor(() -> !ApplyNewLineLastActivity.progressDialog.isShowing());
			assertEquals(NET_FAIL, ShadowToast.getTextOfLatestToast());
		} finally {
			ApiUrls.customAddUrl = addUrl;
		}
		// A wrong stored password makes the server ask for login, and the screen stays open.
		PreferencesUtils.putString(last, "mydata", "password", "wrong");
		tap(submit);
		waitFor(() -> !ApplyNewLineLastActivity.progressDialog.isShowing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(last.isFinishing());
	}

	@Test
	public void myApplicationsFailureEmptyAndMissing() throws Exception {
		String listUrl = ApiUrls.customListUrl;
		ApiUrls.customListUrl = DEAD;
		MyApplyFragmentTabs tabs;
		try {
			tabs = Robolectric.buildActivity(MyApplyFragmentTabs.class).setup().get();
			waitFor(() -> !Fragment_Apply.loadingDialog.isShowing());
			assertEquals(NET_FAIL, ShadowToast.getTextOfLatestToast());
		} finally {
			ApiUrls.customListUrl = listUrl;
		}
		// nothing of 孙七's is ever opened: the opened tab shows its empty text
		tap(tabs.findViewById(R.id.fragment_expire));
		waitFor(() -> !Fragment_ApplyOk.loadingDialog.isShowing());
		assertEquals("暂无已开通的线路", text(tabs, R.id.info_tv));

		// Id "0" names no application. The details screen shows the not-found toast and leaves the
		// name empty.
		ApplyDetailsActivity details = Robolectric
				.buildActivity(ApplyDetailsActivity.class, new Intent().putExtra("id", "0")).setup().get();
		waitFor(() -> !ApplyDetailsActivity.loadingDialog.isShowing());
		assertEquals("申请不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(details, R.id.applydetails_name));
	}

	/** The text of a row of the list on screen, or null if there is no such row. */
	static String rowText(Activity a, int position, int id) {
		// Rows are counted after header views. For example, with one header, position 1 reads
		// adapter index 2 and needs a count of at least 3, else null. A list with no adapter also
		// gives null.
		ListView list = a.findViewById(R.id.orderexpire_listview);
		ListAdapter adapter = list.getAdapter();
		int at = list.getHeaderViewsCount() + position;
		return adapter == null || adapter.getCount() <= at ? null : text(adapter.getView(at, null, list), id);
	}

}
