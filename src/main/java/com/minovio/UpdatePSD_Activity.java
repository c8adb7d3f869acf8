/*
 * Change-password screen that checks the old and new passwords locally. If every check passes it
 * shows the loading dialog and sends both trimmed values through ApiClient.updatePassword, with
 * UpdatePsdHandler taking the reply. onCreate registers the activity with ExitApplication.
 * findViews assigns the views, creates the dialog and then calls initViews, which needs those
 * views to set the title and click listeners.
 */
package com.minovio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 * 
 */
public class UpdatePSD_Activity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private Button backButton, endButton;
	private EditText oldPasswordEdit, newPasswordEdit;
	/**
	 * Static, so each new instance replaces the dialog seen by every reader of this field.
	 */
	public static LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepsd);
		ExitApplication.getInstance().addActivity(this);

		findViews();
	}


	private void initViews() {
		titleView.setText("修改密码");
		backButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		endButton = (Button) findViewById(R.id.btn_end);
		oldPasswordEdit = (EditText) findViewById(R.id.updatepsd1_et);
		newPasswordEdit = (EditText) findViewById(R.id.updatepsd2_et);
		// Created here, before any click can reach the show call in onClick.
		loadingDialog = LoadingDialog.create(UpdatePSD_Activity.this);
		initViews();
	}

	/**
	 * Built at construction, before onCreate, so it is ready for any request sent from onClick.
	 */
	Handler handler = new UpdatePsdHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_end: // 保存
			// Validation runs in order: old password not empty, new password 6-16 characters,
			// then letters and digits only. Nothing is sent until every check passes.
			if(oldPasswordEdit.getText().toString().trim().equals("")){
				ToastUtils.showShort(UpdatePSD_Activity.this, "旧密码不能为空~~~");
				return;
			}
			// Length is counted after trim: " abc12 " counts as 5 and is rejected.
			if (newPasswordEdit.getText().toString().trim().length()<6 || newPasswordEdit.getText().toString().trim().length()>16) {
				ToastUtils.showShort(UpdatePSD_Activity.this, "密码长度为6-16位~~~");
				return;
			}
			if(!isAlphanumeric(newPasswordEdit.getText().toString().trim())){
				ToastUtils.showShort(UpdatePSD_Activity.this, "密码只能由数字和英文组成~~~");
				return;}
			
			loadingDialog.show();
			// Both values are trimmed before sending, so leading or trailing spaces typed in a
			// password are dropped.
			ApiClient.getInstance(UpdatePSD_Activity.this).updatePassword(handler, oldPasswordEdit.getText().toString().trim(), newPasswordEdit.getText().toString().trim());
			break;
		}
	}

	/**
	 * Returns false at the first character outside ASCII letters and digits, e.g. "abc_123" fails
	 * at '_'; an empty string returns true because the loop never runs.
	 */
	public static boolean isAlphanumeric(String anystring) {
		String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for (int i = 0; i < anystring.length(); i++) {
			if (allowed.indexOf(anystring.charAt(i)) == -1)
				return false;
		}
		return true;
	}
	/**
	 * 统计接口
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UpdatePSD_Activity"); // 统计时长
		//友盟的统计模块
		MobclickAgent.onResume(this);
	}

	// 友盟统计分析
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpdatePSD_Activity");
		MobclickAgent.onPause(this);
	}

}
