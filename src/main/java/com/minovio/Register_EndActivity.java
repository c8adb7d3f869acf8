/*
 * Handles the final registration step. It collects a name, a password and an optional invitation
 * code, and checks the name and password locally. It then sends them to ApiClient.register along
 * with the phone number and captcha passed in from the previous screen, and the reply goes to
 * handler. The avatar path is set from SmsKeywords.imageDir at load time.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.SmsKeywords;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class Register_EndActivity extends Activity implements View.OnClickListener {
	private TextView titleText;
	private Button back, end;
	private EditText name, invitation, password;
	/**
	 * RegisterEndHandler receives the register reply.
	 */
	Handler handler = new RegisterEndHandler(this);
	private String phoneNum, vcode;
	String avatarPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_end);
		ExitApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.txtTitle_all);
		back = (Button) findViewById(R.id.btn_back);
		end = (Button) findViewById(R.id.btn_end);
		name = (EditText) findViewById(R.id.registerend_name);
		invitation = (EditText) findViewById(R.id.registerend_invitation);
		password = (EditText) findViewById(R.id.registerend_password);
		loadingDialog = LoadingDialog.createDialog(this);

		loadData();
	}

	private void loadData() {
		titleText.setText("会员注册");
		Intent intent = this.getIntent();

		// The "phonenum" and "captcha" extras are passed unchanged to register.
		phoneNum = intent.getStringExtra("phonenum");
		vcode = intent.getStringExtra("captcha");
		// The path is built by plain concatenation, so imageDir must end with a separator for the
		// file to sit inside that directory.
		avatarPath = SmsKeywords.imageDir + "faceImage.jpg";
		back.setOnClickListener(this);
		end.setOnClickListener(this);

	}

	static public LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {

		// This onClick has no ClickGuard check, so every tap on end that passes validation starts
		// a new request.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();

			break;
		case R.id.btn_end:
			// Checks run in order and stop at the first failure, so only one toast appears.
			if (name.getText().toString().trim().equals("")) {
				ToastUtils
						.showShort(Register_EndActivity.this, "姓名不能为空~~~");
				break;
			} else if (password.getText().toString().trim().equals("")) {
				ToastUtils.showShort(Register_EndActivity.this, "密码不能为空~~~");
				break;
			} else if (password.getText().toString().trim().length() < 6 || password.getText().toString().trim().length() > 16) {
				ToastUtils.showShort(Register_EndActivity.this, "密码长度为6-16位~~~");
				break;
			} else if (!isAlphanumeric(password.getText().toString().trim())) {
				ToastUtils.showShort(Register_EndActivity.this,
						"密码只能由数字和英文组成~~~");
				break;
			}

			// The invitation code is not validated and may be sent empty.
			loadingDialog.show();
			String nickName = name.getText().toString().trim(),
					passWord = password.getText().toString().trim(),
					inviteCode = invitation.getText().toString().trim();
			ApiClient.getInstance(Register_EndActivity.this).register(handler,
					phoneNum, vcode, nickName, passWord, inviteCode);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns false at the first character outside ASCII letters and digits, so "abc_123" fails on
	 * '_'. An empty string returns true, which is why emptiness is checked before this runs.
	 */
	public static boolean isAlphanumeric(String str) {
		String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for (int j = 0; j < str.length(); j++) {
			if (allowed.indexOf(str.charAt(j)) == -1)
				return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Register_EndActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Register_EndActivity");
		MobclickAgent.onPause(this);
	}
}
