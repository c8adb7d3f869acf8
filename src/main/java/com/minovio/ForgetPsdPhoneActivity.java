/*
 * First step of password recovery: takes a phone number, checks its format and requests a
 * verification code for it. onClick shows the static progressDialog and starts
 * ForgetPsdPhoneThread with this activity. sendVerificationRequest posts the form and passes the
 * server's reply to handler as a message.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPsdPhoneActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private Button backButton,nextButton;
	EditText phoneEdit ;
	/**
	 * Static, so the instance created last is the one other classes reach through this field.
	 */
	public static LoadingDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsd_phone);
		ExitApplication.getInstance().addActivity(this);
		findViews();
	}
	private void setupViews() {
		// 绑定事件
		titleView.setText("忘记密码");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	private void findViews() {
		titleView = (TextView)findViewById(R.id.txtTitle_all);
		backButton = (Button)findViewById(R.id.btn_back);
		nextButton = (Button)findViewById(R.id.btn_next);
		phoneEdit = (EditText)findViewById(R.id.register_phonenum);
		progressDialog =LoadingDialog.createDialog(this);
		setupViews();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ForgetPsdPhoneHandler(this);
	/**
	 * Posts the trimmed phone as "passport" with type "1" to ApiUrls.userCaptchaUrl. It forwards
	 * the string postForm returns to handler as a message with what 0 and the reply under "str",
	 * so the reply is handled by handler rather than here.
	 */
	public void sendVerificationRequest(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",phoneEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("type","1"));
		String result = HttpUtils.postForm(this,ApiUrls.userCaptchaUrl,params);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("str", result);
		msg.what = 0;
		msg.setData(data);
		handler.sendMessage(msg);
	}
	@Override
	public void onClick(View v) {
		if(ClickGuard.isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_next:
			// Validation runs on the raw, untrimmed text, so surrounding spaces fail the pattern,
			// while the request itself sends the trimmed text.
			if(isValidPhone(phoneEdit.getText().toString())){
				progressDialog.show();
				new ForgetPsdPhoneThread(this).start();
			}else{
				// An invalid entry gets one of two toasts: a wrong-format toast when text is
				// present, or an empty-phone toast when the field is blank.
				if (phoneEdit.getText().toString() != null&& !"".equals(phoneEdit.getText().toString())) {
					ToastUtils.showShort(this, "请输入正确的手机号码~~~");
				}else {
					ToastUtils.showShort(this, "手机号码不能为空~~~");
				}
			}
			break;
		default:
			break;
		}
	}

	private boolean isValidPhone(String text) {
		// 11 digits: a leading 1, then 3, 5, 7 or 8, then 8 more digits. For example "15012345678"
		// passes.
		Pattern p = Pattern.compile("^1(3[0-9]|5[0-9]|7[0-9]|8[0-9])[0-9]{8}$");
		Matcher m = p.matcher(text);
		return m.matches();
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("RegisterPhoneActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("RegisterPhoneActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
