/*
 * Second step of password recovery: it shows the masked phone number from the intent, starts a
 * one-second timer, and lets the user ask for a new SMS captcha or submit the one typed in.
 * requestCaptcha and verifyCaptcha make blocking HTTP posts and hand the raw response to the
 * handler with what 0 or 2 under the key "str". Both are only reached through the thread classes
 * started from onClick, so the network work stays off the main thread. The SMS receiver is
 * registered in onResume and unregistered in onPause, so it listens only while the screen is in
 * front.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minovio.receiver.SmsBroadcastReceiver;
import com.minovio.receiver.ForgetPsdSmsReceiver;
import com.minovio.utils.ApiUrls;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.HttpUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPsdProvingActivity extends Activity implements View.OnClickListener,SmsBroadcastReceiver.SmsCodeListener{
	Timer timer;
	/**
	 * Public static, so other classes can reach them, and each new instance overwrites the values
	 * left by the previous one.
	 */
	public static LoadingDialog loadingDialog;
	public static EditText captchaInput;
	private TextView  titleView,tipText;
	private Button  backButton,nextButton;	
	String phoneNumber;	
	Button sendButton;	
	int  countdown;	
	TimerTask countdownTask;	
	private ForgetPsdSmsReceiver smsReceiver;
	private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED"; 
	@SuppressLint("HandlerLeak")
	Handler handler = new ForgetPsdProvingHandler(this);
	/**
	 * initViews has to run after setContentView, because findViewById only finds views once the
	 * layout is inflated.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsd_proving);		
		ExitApplication.getInstance().addActivity(this);
		initViews();
	}
	private void initData(){
		titleView.setText("忘记密码");
		phoneNumber = getIntent().getStringExtra("phonenum");
		// replace swaps the whole number for "****", so "13812345678" becomes "138" + "****" +
		// "5678". The number must have at least 7 characters, or substring(7) throws.
		String phone = phoneNumber.substring(0, 3)+phoneNumber.replace(phoneNumber, "****")+phoneNumber.substring(7);	
		tipText.setText("给您的手机号码"+phone+"\n"+"发送了一条验证短信");
		countdown = 60;		
		// A daemon timer; the task first runs one second after scheduling and then once a second,
		// starting from countdown = 60.
		timer = new Timer(true);	
		countdownTask = new CountdownTask(this);		
		timer.schedule(countdownTask, 1000,1000);		
		backButton.setOnClickListener(this);		
		nextButton.setOnClickListener(this);		
		sendButton.setOnClickListener(this);
		// Send starts unclickable, so a new code can't be requested the moment the screen opens.
		sendButton.setClickable(false);
	}
	
	private void initViews(){
		titleView = (TextView) this.findViewById(R.id.txtTitle_all);		
		sendButton = (Button) this.findViewById(R.id.register2_send);		
		backButton = (Button) this.findViewById(R.id.btn_back);	
		nextButton = (Button) this.findViewById(R.id.btn_next);	
		captchaInput = (EditText) this.findViewById(R.id.register2_captcha);		
		tipText = (TextView) this.findViewById(R.id.register2_tv);
		smsReceiver = new ForgetPsdSmsReceiver();
		loadingDialog = LoadingDialog.create(this);
		// Called last, because initData writes into the views assigned above.
		initData();
	}
		
	public void requestCaptcha(){				
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", phoneNumber));
		params.add(new BasicNameValuePair("type", "1"));
		// Blocks until the server answers, so it must run on a worker thread; type "1" goes with
		// every request from this screen.
		String response = HttpUtils.postForm(this, ApiUrls.userCaptchaUrl, params);
		Message mes = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", response);
		mes.what = 0;
		mes.setData(bundle);
		handler.sendMessage(mes);
	} 
	public void verifyCaptcha(){			
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", phoneNumber));
		// Reads the captcha at the moment the post is built, so whatever is in the field then,
		// typed or filled from an SMS, is what gets checked.
		params.add(new BasicNameValuePair("captcha", captchaInput.getText().toString().trim()));
		String response = HttpUtils.postForm(this, ApiUrls.userCheckCaptchaUrl, params);
		Message mes = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", response);
		mes.what = 2;
		mes.setData(bundle);
		handler.sendMessage(mes);
	}

	public void onClick(View v) {
		// ClickGuard drops taps that come too soon after the previous one, so a double tap can't
		// start two requests.
		if(!ClickGuard.isFastClick()){
			switch (v.getId()) {
			case R.id.btn_next:			
				// Trimmed first, so a field holding only spaces counts as empty and sends no
				// request.
				if(captchaInput.getText().toString().trim().equals("")){
					ToastUtils.showShort(this, "验证码不能为空");
				}else{
					loadingDialog.show();
					new ForgetPsdProvingVerifyThread(this).start();	
				}	
				break;
			case R.id.register2_send:
				// Disabled before the thread starts, so repeated taps can't queue more captcha
				// requests.
				sendButton.setClickable(false);
				new ForgetPsdProvingSendThread(this).start();			
				break;			
			case R.id.btn_back:
				// No break here, so control falls into default, which only breaks.
				finish();
			default:
				break;
			}			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SMS_RECEIVED_ACTION);
		// Registered here and unregistered in onPause, which keeps the two calls paired;
		// unregistering a receiver that isn't registered throws IllegalArgumentException.
		this.registerReceiver(smsReceiver, filter);
		MobclickAgent.onPageStart("ForgetPsdProvingActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		this.unregisterReceiver(smsReceiver);
		MobclickAgent.onPageEnd("ForgetPsdProvingActivity");
		MobclickAgent.onPause(this);
	}	
	 /**
     * 短信回调接口，接收短信后自动填充验证码 
     */
	@Override
	public void onCodeReceived(String smsCode) {
		// Overwrites anything the user already typed.
		captchaInput.setText(smsCode);
	}
	

}
