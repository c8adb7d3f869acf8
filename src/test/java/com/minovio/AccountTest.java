/*
 * End-to-end Robolectric tests of the account flows: login and sign-out from the left menu,
 * registration and password reset with a code received by SMS, password change, profile editing,
 * and the error toasts each screen shows. They run against the server set up by ServerTestBase,
 * drive screens through tap, type and start, and read results from toasts, views and the mydata
 * preferences. Tests that change the seed user put its password or name back in a finally block,
 * and tests that point an ApiUrls field at DEAD restore it there too. Screens opened with start
 * are recorded so that stopCountdowns can cancel their timers after each test.
 */
package com.minovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.minovio.dialog.SelectSexDialog;
import com.minovio.dialog.SetUserImgActivity;
import com.minovio.dialog.UpdateNameDialog;
import com.minovio.utils.ApiUrls;
import com.minovio.utils.HttpUtils;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.SmsKeywords;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTestBase {

	/**
	 * Phone number of the seed user, who logs in with password 111111 and has id 3.
	 */
	static final String WANG = "13700137000";
	/** The screens that start() opened in this test. */
	static final List<Activity> started = new ArrayList<>();

	@Test
	public void logInFromLeftMenuThenSignOut() throws Exception {
		MainActivity main = home(null);
		tap(main, R.id.btn_user);
		// Waits until the sliding layout has moved the content aside by the menu width.
		waitFor(() -> menuShown(main, true));
		type(main, R.id.login_account, WANG);
		type(main, R.id.login_password, "000000");
		tap(main, R.id.login_loginbtn);
		// A wrong password only shows a toast; the user part of the left menu stays hidden.
		expectToast("密码错误");
		assertEquals(View.GONE, main.leftMenuUser.getVisibility());
		type(main, R.id.login_password, "111111");
		tap(main, R.id.login_loginbtn);
		waitFor(() -> main.leftMenuUser.getVisibility() == View.VISIBLE);
		assertEquals("王五", main.myDataUserName.getText().toString());
		// A successful login saves the user's id and the login flag in the mydata preferences.
		assertEquals("3", pref("id"));
		assertEquals("true", pref("islogin"));
		tap(main, R.id.btn_user);
		waitFor(() -> menuShown(main, false));
		tap(main, R.id.btn_user);
		waitFor(() -> menuShown(main, true));

		// Signing out clears the saved password and opens a new MainActivity while finishing the
		// old one; the account number stays filled in on the new screen.
		tap(main, R.id.mydata_signout);
		assertEquals("false", pref("islogin"));
		assertEquals("", pref("password"));
		MainActivity again = start(next(main, MainActivity.class));
		assertTrue(main.isFinishing());
		assertEquals(View.VISIBLE, again.leftMenuLogin.getVisibility());
		assertEquals(WANG, text(again, R.id.login_account));
	}

	@Test
	public void registerWithCodeFromSms() throws Exception {
		RegisterPhoneActivity phone = Robolectric.setupActivity(RegisterPhoneActivity.class);
		type(phone.phoneNumtext, "15100000001");
		tap(phone, R.id.btn_next);
		RegisterProvingActivity proving = start(next(phone, RegisterProvingActivity.class));
		expectToast("验证码已发送，请注意查收");
		// The code screen's arrival made the server record an SMS; the newest one holds the code.
		List<String> sms = server.smsMessages();
		String text = sms.get(sms.size() - 1);
		receiveSms(text);
		// Delivering the SMS fills the code field by itself; the expected value is the six digits
		// after 验证码是 in the same text.
		assertEquals(text.replaceAll(".*验证码是(\\d{6}).*", "$1"), RegisterProvingActivity.captcha.getText().toString());
		tap(proving, R.id.btn_next);
		Register_EndActivity end = start(next(proving, Register_EndActivity.class));
		type(end, R.id.registerend_name, "钱九");
		type(end, R.id.registerend_password, "abc123");
		tap(end, R.id.btn_end);
		// Registration ends on the home screen with the new user's number, name and login flag
		// saved.
		next(end, MainActivity.class);
		assertEquals("true", pref("islogin"));
		assertEquals("15100000001", pref("phonenum"));
		assertEquals("钱九", pref("name"));
	}

	@Test
	public void resetForgottenPasswordThenLogIn() throws Exception {
		try {
			ForgetPsdPhoneActivity phone = Robolectric.setupActivity(ForgetPsdPhoneActivity.class);
			type(phone.phoneEdit, WANG);
			tap(phone, R.id.btn_next);
			ForgetPsdProvingActivity proving = start(next(phone, ForgetPsdProvingActivity.class));
			// the countdown runs out, the code is sent again and the countdown starts anew
			proving.countdown = 1;
			waitFor(() -> proving.sendButton.isClickable());
			int sent = server.smsMessages().size();
			tap(proving, R.id.register2_send);
			// A resend restarts the countdown above 50, and the server records exactly one more
			// SMS.
			waitFor(() -> proving.countdown > 50 && server.smsMessages().size() == sent + 1);
			List<String> sms = server.smsMessages();
			receiveSms(sms.get(sms.size() - 1));
			assertEquals(6, ForgetPsdProvingActivity.captchaInput.getText().length());
			tap(proving, R.id.btn_next);
			ForgetPsd_EndActivity end = start(next(proving, ForgetPsd_EndActivity.class));
			type(end, R.id.forget_psd, "reset22");
			tap(end, R.id.btn_end);
			MainActivity main = home(next(end, MainActivity.class));
			// The reset ends on the home screen with a toast; logging in with the new password
			// must then succeed.
			assertTrue(ShadowToast.showedToast("密码重置成功，请登录"));
			type(main, R.id.login_account, WANG);
			type(main, R.id.login_password, "reset22");
			tap(main, R.id.login_loginbtn);
			waitFor(() -> main.leftMenuUser.getVisibility() == View.VISIBLE);
		} finally {
			// Runs even when an assertion fails, putting the password back to 111111 so later
			// tests can still log in.
			post(ApiUrls.userResetUrl, "password", "reset22", "newPassword", "111111");
		}
	}

	@Test
	public void changePassword() throws Exception {
		loginAs(WANG, "111111", "3");
		try {
			DataEditActivity edit = openProfile().get();
			tap(edit, R.id.dataedit_psd);
			UpdatePSD_Activity psd = start(next(edit, UpdatePSD_Activity.class));
			type(psd, R.id.updatepsd1_et, "111111");
			type(psd, R.id.updatepsd2_et, "abc123");
			tap(psd, R.id.btn_end);
			// The password screen closes itself on success, and the new password is stored.
			waitFor(psd::isFinishing);
			assertEquals("abc123", pref("password"));
		} finally {
			post(ApiUrls.userResetUrl, "password", "abc123", "newPassword", "111111");
		}
	}

	@Test
	public void editNameSexAndAvatar() throws Exception {
		loginAs(WANG, "111111", "3");
		try {
			ActivityController<DataEditActivity> controller = openProfile();
			DataEditActivity edit = controller.get();
			assertEquals("性别：女", text(edit, R.id.dataedit_sextv));
			tap(edit, R.id.dataedit_help);
			Activity name = start(next(edit, UpdateNameDialog.class));
			type(name, R.id.et_name, "王小五");
			tap(name, R.id.okbtn);
			waitFor(name::isFinishing);
			tap(edit, R.id.dataedit_sex);
			Activity sex = start(next(edit, SelectSexDialog.class));
			tap(sex, R.id.radio1);
			tap(sex, R.id.okbtn);
			waitFor(sex::isFinishing);
			// The profile shows the new name and sex only after a pause and resume.
			controller.pause().resume();
			assertEquals("王小五", text(edit, R.id.dataedit_nameet));
			assertEquals("性别：男", text(edit, R.id.dataedit_sextv));

			// The avatar file is deleted first, so the final existence check proves this upload
			// wrote it.
			File avatar = new File(SmsKeywords.savePath, "faceImage.jpg");
			avatar.delete();
			tap(edit, R.id.dataedit_user_img);
			// Tapping the avatar starts SetUserImgActivity for a result; its intent is replayed to
			// build that screen.
			ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
			assertEquals(SetUserImgActivity.class.getName(), pick.intent.getComponent().getClassName());
			SetUserImgActivity img = start(pick.intent);
			tap(img, R.id.setuserimg_camera);
			Intent camera = shadowOf(img).getNextStartedActivity();
			// Fakes a camera returning a 600×400 bitmap in the data extra; the picker then
			// finishes with a result.
			shadowOf(img).receiveResult(camera, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
			assertTrue(img.isFinishing());
			ShadowToast.reset();
			// Hands the picker's result code and intent back to the profile screen, as the system
			// would.
			shadowOf(edit).receiveResult(pick.intent, shadowOf(img).getResultCode(), shadowOf(img).getResultIntent());
			expectToast("头像上传成功");
			assertTrue(avatar.exists());
		} finally {
			// Restores the seed user's name.
			post(ApiUrls.updateUserUrl, "password", "111111", "name", "王五");
		}
	}

	@Test
	public void registerScreensCheckInputAndReportErrors() throws Exception {
		RegisterPhoneActivity phone = Robolectric.setupActivity(RegisterPhoneActivity.class);
		tapToast(phone, R.id.btn_next, "手机号码不能为空~~~");
		type(phone.phoneNumtext, "12345678901");
		tapToast(phone, R.id.btn_next, "请输入正确的手机号码~~~");
		type(phone.phoneNumtext, WANG);
		tapToast(phone, R.id.btn_next, "该手机号已注册");
		String url = ApiUrls.userCheckUrl;
		// Pointing the check URL at DEAD makes the request fail; the URL is put back in finally
		// because ApiUrls fields are static and shared by every test.
		ApiUrls.userCheckUrl = DEAD;
		try {
			type(phone.phoneNumtext, "15100000002");
			tapToast(phone, R.id.btn_next, NET_FAIL);
		} finally {
			ApiUrls.userCheckUrl = url;
		}
		// None of the rejected taps moved on to the next screen.
		assertNull(shadowOf(phone).getNextStartedActivity());

		Intent intent = new Intent().putExtra("phonenum", "15100000003").putExtra("captcha", "abcdef");
		// The later screens are opened straight from this intent, skipping the phone screen; the
		// copy leaves intent itself unchanged for reuse below.
		RegisterProvingActivity proving = start(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), RegisterProvingActivity.class));
		expectToast("验证码已发送，请注意查收");
		tapToast(proving, R.id.btn_next, "验证码不能为空");
		type(RegisterProvingActivity.captcha, "abcdef");
		tapToast(proving, R.id.btn_next, "验证码错误");

		Register_EndActivity end = start(intent.setClass(RuntimeEnvironment.getApplication(), Register_EndActivity.class));
		tapToast(end, R.id.btn_end, "姓名不能为空~~~");
		type(end, R.id.registerend_name, "钱九");
		tapToast(end, R.id.btn_end, "密码不能为空~~~");
		type(end, R.id.registerend_password, "abc12");
		tapToast(end, R.id.btn_end, "密码长度为6-16位~~~");
		type(end, R.id.registerend_password, "abc12!");
		tapToast(end, R.id.btn_end, "密码只能由数字和英文组成~~~");
		type(end, R.id.registerend_password, "abc123");
		tapToast(end, R.id.btn_end, "验证码错误");
		// The failed registration left no one logged in.
		assertFalse("true".equals(pref("islogin")));
	}

	@Test
	public void resetScreensCheckInputAndReportErrors() throws Exception {
		ForgetPsdPhoneActivity phone = Robolectric.setupActivity(ForgetPsdPhoneActivity.class);
		tapToast(phone, R.id.btn_next, "手机号码不能为空~~~");
		type(phone.phoneEdit, "1510000");
		tapToast(phone, R.id.btn_next, "请输入正确的手机号码~~~");
		type(phone.phoneEdit, "15100009999");
		tapToast(phone, R.id.btn_next, "该手机号未注册");
		String url = ApiUrls.userCaptchaUrl;
		ApiUrls.userCaptchaUrl = DEAD;
		try {
			type(phone.phoneEdit, WANG);
			tapToast(phone, R.id.btn_next, NET_FAIL);
		} finally {
			ApiUrls.userCaptchaUrl = url;
		}
		assertNull(shadowOf(phone).getNextStartedActivity());

		Intent intent = new Intent().putExtra("phonenum", WANG).putExtra("captcha", "abcdef");
		// The reset screens are opened straight from an intent in the same way as the register
		// screens.
		ForgetPsdProvingActivity proving = start(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), ForgetPsdProvingActivity.class));
		tapToast(proving, R.id.btn_next, "验证码不能为空");
		type(ForgetPsdProvingActivity.captchaInput, "abcdef");
		tapToast(proving, R.id.btn_next, "验证码错误");

		ForgetPsd_EndActivity end = start(intent.setClass(RuntimeEnvironment.getApplication(), ForgetPsd_EndActivity.class));
		tapToast(end, R.id.btn_end, "密码不能为空~~~");
		type(end, R.id.forget_psd, "abc12!");
		tapToast(end, R.id.btn_end, "密码只能由数字和英文组成~~~");
		type(end, R.id.forget_psd, "abc123");
		tapToast(end, R.id.btn_end, "验证码错误");
	}

	@Test
	public void loginAndProfileReportErrors() throws Exception {
		MainActivity main = home(null);
		type(main, R.id.login_account, WANG);
		type(main, R.id.login_password, "111111");
		String url = ApiUrls.userLoginUrl;
		ApiUrls.userLoginUrl = DEAD;
		try {
			tapToast(main, R.id.login_loginbtn, NET_FAIL);
		} finally {
			ApiUrls.userLoginUrl = url;
		}
		// The network failure left the user part of the menu hidden.
		assertEquals(View.GONE, main.leftMenuUser.getVisibility());

		loginAs(WANG, "111111", "3");
		UpdatePSD_Activity psd = Robolectric.setupActivity(UpdatePSD_Activity.class);
		tapToast(psd, R.id.btn_end, "旧密码不能为空~~~");
		type(psd, R.id.updatepsd1_et, "wrong1");
		type(psd, R.id.updatepsd2_et, "abc12");
		tapToast(psd, R.id.btn_end, "密码长度为6-16位~~~");
		type(psd, R.id.updatepsd2_et, "abc12!");
		tapToast(psd, R.id.btn_end, "密码只能由数字和英文组成~~~");
		type(psd, R.id.updatepsd2_et, "abc123");
		tapToast(psd, R.id.btn_end, "旧密码错误");
		assertFalse(psd.isFinishing());
		assertEquals("111111", pref("password"));

		UpdateNameDialog name = Robolectric.setupActivity(UpdateNameDialog.class);
		tapToast(name, R.id.okbtn, "姓名不能为空~~~");

		DataEditActivity edit = Robolectric.setupActivity(DataEditActivity.class);
		// A 300×300 bitmap shaped like a camera result, delivered by calling onActivityResult
		// directly.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		url = ApiUrls.uploadHeadUrl;
		ApiUrls.uploadHeadUrl = DEAD;
		try {
			ShadowToast.reset();
			edit.onActivityResult(1, 1, photo);
			expectToast(NET_FAIL);
		} finally {
			ApiUrls.uploadHeadUrl = url;
		}
		// With a wrong stored password the upload is refused and the user is asked to log in.
		PreferencesUtils.putString(edit, "mydata", "password", "wrong1");
		edit.onActivityResult(1, 1, photo);
		expectToast("请先登录");
	}

	/** The home screen once its first requests are answered, as a user taps it. */
	static MainActivity home(Intent intent) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The static loading dialog stays up during the first requests; tests wait until it is
		// gone before tapping.
		waitFor(() -> !MainActivity.loadingDialog.isShowing());
		return main;
	}

	/** Shown, the left menu has moved the content aside by its width; hidden, the content is back at 0. */
	static boolean menuShown(MainActivity main, boolean shown) {
		// The fourth child of the sliding layout is taken as the content view.
		View content = ((ViewGroup) main.findViewById(R.id.bidir_sliding_layout)).getChildAt(3);
		return content.getLeft() == (shown ? main.leftMenuLogin.getLayoutParams().width : 0);
	}

	static ActivityController<DataEditActivity> openProfile() throws InterruptedException {
		MainActivity main = home(null);
		tap(main, R.id.mydata_user_img);
		// Replays the intent MainActivity started into a fully set-up profile screen; the
		// controller is returned so tests can pause and resume it.
		return Robolectric.buildActivity(DataEditActivity.class, next(main, DataEditActivity.class)).setup();
	}

	/** A 3GPP SMS-DELIVER from 10690000001 in UCS-2, as the SMS_RECEIVED broadcast carries it. */
	static void receiveSms(String text) {
		// UCS-2 text is carried as its UTF-16BE bytes.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The last header byte written here is the body's length in bytes.
		pdu.writeBytes(new byte[] {0, 4, 11, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, (byte) 0xF1, 0, 8,
				0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length});
		pdu.writeBytes(body);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
		sms.putExtra("format", "3gpp");
		// Sent ordered, as SMS_RECEIVED is; idling the main looper runs the app's receiver before
		// this returns.
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts the seed user's state back on the server. */
	static void post(String url, String... kv) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", WANG));
		// kv alternates keys and values, added after the seed user's passport.
		for (int i = 0; i < kv.length; i += 2) {
			params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		HttpUtils.postForm(RuntimeEnvironment.getApplication(), url, params);
	}

	static <T extends Activity> T start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Recorded so stopCountdowns can cancel this screen's timer.
		started.add(activity);
		return activity;
	}

	/**
	 * Stops the code screens' resend countdowns, which tick for 60 s: a tick after the test would
	 * reach the next test's set-up.
	 */
	@After
	public void stopCountdowns() {
		for (Activity activity : started) {
			Timer timer = activity instanceof RegisterProvingActivity ? ((RegisterProvingActivity) activity).timer
					: activity instanceof ForgetPsdProvingActivity ? ((ForgetPsdProvingActivity) activity).timer : null;
			if (timer != null) {
				timer.cancel();
			}
		}
		// The list is static, so it is cleared to keep screens from carrying into the next test.
		started.clear();
	}

	/** Clears the toasts, then taps the view with the id. */
	static void tap(Activity activity, int id) {
		// Resetting first lets expectToast tell this tap's toast apart from earlier ones.
		ShadowToast.reset();
		tap(activity.findViewById(id));
	}

	static void tapToast(Activity activity, int id, String toast) throws InterruptedException {
		tap(activity, id);
		expectToast(toast);
	}

	static String pref(String key) {
		Context context = RuntimeEnvironment.getApplication();
		// Reads the same mydata preferences where the app keeps its login state.
		return PreferencesUtils.getString(context, "mydata", key);
	}
}
