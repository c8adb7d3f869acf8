/*
 * Handles the second registration step. It shows the number from the "phonenum" extra in masked
 * form and requests an SMS captcha as soon as the screen opens. The user can then resend or submit
 * the code. Requests go through ApiClient, each shows the static loadingDialog first, and replies
 * arrive on handler. While the screen is visible it registers an SMS receiver, and as
 * SmsCodeListener it fills the captcha field in onCodeReceived.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovio.receiver.SmsBroadcastReceiver;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterProvingActivity extends Activity implements
		View.OnClickListener, SmsBroadcastReceiver.SmsCodeListener {
	private TextView titleText, tipText;
	private Button back, next;
	/**
	 * Being static, this field refers to the latest instance's EditText and can be reached without
	 * an activity reference.
	 */
	static public EditText captcha;
	Button phone_send;
	String phonenum;
	TimerTask countdownTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_proving);
		ExitApplication.getInstance().addActivity(this);
		initView();
	}

	Handler handler = new RegisterProvingHandler(this);

	private void initView() {
		titleText = (TextView) findViewById(R.id.txtTitle_all);

		phone_send = (Button) findViewById(R.id.register2_send);
		back = (Button) findViewById(R.id.btn_back);
		next = (Button) findViewById(R.id.btn_next);
		captcha = (EditText) findViewById(R.id.register2_captcha);
		tipText = (TextView) findViewById(R.id.register2_tv);
		loadingDialog = LoadingDialog.createDialog(this);
		loadData();
	}

	private void loadData() {
		titleText.setText("会员注册");
		Intent intent = this.getIntent();
		phonenum = intent.getStringExtra("phonenum");

		// Uses the same masking as the ticket screen: "13812345678" shows as "138****5678".
		// phonenum must be present and at least 7 characters long.
		String maskedPhone = phonenum.substring(0, 3)
				+ phonenum.replace(phonenum, "****") + phonenum.substring(7);

		tipText.setText("给您的手机号码" + maskedPhone + "\n发送了一条验证短信");
		// The first captcha request goes out as soon as the screen loads, before the user taps
		// anything.
		loadingDialog.show();
		ApiClient.getInstance(RegisterProvingActivity.this).sendCaptcha(handler,
				phonenum);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		phone_send.setOnClickListener(this);
		// The send button starts unclickable, so no second request can start until something makes
		// it clickable again.
		phone_send.setClickable(false);

	}

	static public LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.register2_send:
				// The button is disabled again before the resend, so taps during the request do
				// nothing.
				phone_send.setClickable(false);
				loadingDialog.show();
				ApiClient.getInstance(RegisterProvingActivity.this).sendCaptcha(handler,
						phonenum);
				break;
			case R.id.btn_next:

				// An empty or whitespace-only code is rejected locally; otherwise phonenum and the
				// trimmed code are sent for verification.
				if (captcha.getText().toString().trim().equals("")) {
					ToastUtils.showShort(RegisterProvingActivity.this, "验证码不能为空");
				} else {
					loadingDialog.show();
					ApiClient.getInstance(RegisterProvingActivity.this).verifyCaptcha(
							handler, phonenum,
							captcha.getText().toString().trim());
				}

				break;
			default:
				break;
			}
		}
	}

	Timer timer;
	int countdown;
	// Registered only while this screen is shown, as ForgetPsdProvingActivity does with its own.
	private SmsBroadcastReceiver smsReceiver = new SmsBroadcastReceiver();

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered here and unregistered in onPause so the pair stays balanced;
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		MobclickAgent.onPageStart("RegisterProvingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(smsReceiver);
		MobclickAgent.onPageEnd("RegisterProvingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCodeReceived(String code) {
		captcha.setText(code);
	}
}
