/*
 * Last step of password recovery: it takes the phone number and the captcha passed in the intent,
 * checks the new password, and posts all three to the reset endpoint. resetPassword blocks on
 * HTTP, so onClick runs it through ForgetPsdEndThread after showing the loading dialog. The raw
 * response goes to the handler with what 0 under the key "str".
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovio.utils.ApiUrls;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.HttpUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPsd_EndActivity extends Activity implements  View.OnClickListener{	
	public static LoadingDialog loadingDialog;
	private TextView  titleView;
	private Button  backButton,endButton;
	private EditText passwordInput;
	private String phoneNumber,captcha;	
	@SuppressLint("HandlerLeak")
	Handler handler = new ForgetPsdEndHandler(this);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsd_end);
		ExitApplication.getInstance().addActivity(this);
		initViews();
	}	
	private void initData(){
		titleView.setText("忘记密码");
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phonenum");
		// Only read here, never edited on this screen; this value is sent as is with the new
		// password.
		captcha = intent.getStringExtra("captcha");
		backButton.setOnClickListener(this);		
		endButton.setOnClickListener(this);
	}
	private void initViews(){
		titleView = (TextView) this.findViewById(R.id.txtTitle_all);
		backButton = (Button) this.findViewById(R.id.btn_back);
		endButton = (Button) this.findViewById(R.id.btn_end);
		passwordInput = (EditText) this.findViewById(R.id.forget_psd);
		loadingDialog = LoadingDialog.create(this);
		initData();
	}
	public void resetPassword(){				
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", phoneNumber));
		params.add(new BasicNameValuePair("captcha", captcha));
		// Trimmed the same way as in onClick, so the checked value and the sent value match;
		// spaces at either end are dropped.
		params.add(new BasicNameValuePair("password", passwordInput.getText().toString().trim()));
		String response = HttpUtils.postForm(this, ApiUrls.forgetPasswordUrl, params);
		Message mes = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", response);
		mes.what = 0;
		mes.setData(bundle);
		handler.sendMessage(mes);
	}

	public void onClick(View v) {
		if(!ClickGuard.isFastClick()){
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_end:
				// Checks run in order: empty after trimming, then the character set, and only then
				// the request starts.
				if(passwordInput.getText().toString().trim().equals("")){
					ToastUtils.showShort(this, "密码不能为空~~~");
				}else if(isAlphanumeric(passwordInput.getText().toString().trim())){
					loadingDialog.show();
					new ForgetPsdEndThread(this).start();	
				}else{
					ToastUtils.showShort(this, "密码只能由数字和英文组成~~~");
				}	
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Scans each character and returns false at the first one not in the allowed ASCII set:
	 * "abc123" passes, while "abc_1" fails at '_' and accented or CJK letters fail too. An empty
	 * string returns true because the loop never runs, so callers have to reject empty input
	 * themselves, as onClick does.
	 */
	public static boolean isAlphanumeric(String str){
		String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for (int i=0;i<str.length();i++){
			if (allowed.indexOf(str.charAt(i))==-1){
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause, so the analytics count one
		// visit per time the screen is in front.
		MobclickAgent.onPageStart("ForgetPsd_EndActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetPsd_EndActivity");
		MobclickAgent.onPause(this);
	}

}
