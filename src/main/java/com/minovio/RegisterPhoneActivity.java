/*
 * Handles the first registration step: the user enters a phone number. The number is checked
 * locally against an 11-digit mobile pattern, and only then does the screen show the loading
 * dialog and ask ApiClient to check it, with the reply going to handler. The back button closes
 * the screen, and the terms text opens WebActivity.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class RegisterPhoneActivity extends Activity implements View.OnClickListener {
	//界面控件
	private TextView titleText, termsText;
	private Button back, next;
	EditText phoneNumtext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone);
		ExitApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.txtTitle_all);
		termsText = (TextView) findViewById(R.id.register_tv);
		back = (Button) findViewById(R.id.btn_back);
		next = (Button) findViewById(R.id.btn_next);
		phoneNumtext = (EditText) findViewById(R.id.register_phonenum);
		loadingDialog = LoadingDialog.createDialog(this);
		loadData();
	}

	private void loadData() {
		titleText.setText("会员注册");
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		termsText.setOnClickListener(this);
	}

	/**
	 * The dialog is static and shared by the class; each instance replaces it in initView before
	 * any button listener is set.
	 */
	static public LoadingDialog loadingDialog;
	/**
	 * RegisterPhoneHandler receives the checkPhone reply.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterPhoneHandler(this);

	// 操作事件
	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_next:
				// The order matters. A valid number is sent first. Otherwise an empty field gets
				// the empty-number toast, and anything else gets the invalid-number toast,
				// including spaces only, because the empty test uses the untrimmed text.
				if (isMobileNO(phoneNumtext.getText().toString().trim())) {
					loadingDialog.show();
					ApiClient.getInstance(RegisterPhoneActivity.this).checkPhone(handler,
							phoneNumtext.getText().toString().trim());
					break;
				} else if (phoneNumtext.getText().toString() == null
						|| "".equals(phoneNumtext.getText().toString())) {
					ToastUtils.showShort(RegisterPhoneActivity.this, "手机号码不能为空~~~");
					break;
				}
				ToastUtils.showShort(RegisterPhoneActivity.this, "请输入正确的手机号码~~~");
				break;
			case R.id.register_tv:
				Intent intent = new Intent(RegisterPhoneActivity.this,
						WebActivity.class);
				// Opens WebActivity with the extra "web" set to "register".
				intent.putExtra("web", "register");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Accepts exactly 11 digits: a "1", then 3, 5, 7 or 8, then eight more digits. "13912345678"
	 * matches; "14912345678" fails on its second digit, and a 10-digit number fails on length.
	 */
	private boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^1(3[0-9]|5[0-9]|7[0-9]|8[0-9])[0-9]{8}$");

		return p.matcher(mobiles).matches();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisterPhoneActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterPhoneActivity");
		MobclickAgent.onPause(this);
	}

}
