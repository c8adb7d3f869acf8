/*
 * Second step of the route request: gathers the rider's name and phone, prefilled from the
 * "mydata" preferences. It submits them together with the stored home and work locations and the
 * two times received from ApplyNewLineFirstActivity. The times arrive as extras and are
 * reformatted once in findViews, while the locations are read from the "location" preferences only
 * at the moment of submit. Submission goes through ApiClient with this activity's handler as the
 * reply target, after the shared progressDialog is shown.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplyNewLineLastActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private Button backButton,submitButton;
	private ImageView nameIcon,phoneIcon;
	private TextView nameKeyView,phoneKeyView;
	private EditText nameEdit,phoneEdit;
	/**
	 * Times are held in the colon form sent to the API, e.g. "09:00".
	 */
	private String  goWorkTime,offWorkTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_newline_last);
		ExitApplication.getInstance().addActivity(this);
		findViews();
	}
	private void findViews() {
		// Created first so the static progressDialog exists before any submit can show it.
		progressDialog =LoadingDialog.createDialog(this);
		// Both extras must be present, as ApplyNewLineFirstActivity supplies them; a missing one
		// makes replace fail on null. Example: "09点00分" becomes "09:00" once the hour marker turns
		// into a colon and the minute marker is dropped.
		goWorkTime = getIntent().getStringExtra("goworkstr").replace("点", ":").replace("分", "");
		offWorkTime = getIntent().getStringExtra("offworkstr").replace("点", ":").replace("分", "");
		titleView = (TextView)findViewById(R.id.txtTitle_all);
		backButton = (Button)findViewById(R.id.btn_back);
		submitButton =(Button)findViewById(R.id.btn_submit);
		nameIcon = (ImageView)findViewById(R.id.ridetime1).findViewById(R.id.imageview1);
		nameKeyView = (TextView)findViewById(R.id.ridetime1).findViewById(R.id.textview_key);
		// Here the value slot is an EditText, found inside its own container because the two rows
		// share child ids.
		nameEdit = (EditText)findViewById(R.id.ridetime1).findViewById(R.id.textview_value);
		phoneIcon = (ImageView)findViewById(R.id.ridetime2).findViewById(R.id.imageview1);
		phoneKeyView = (TextView)findViewById(R.id.ridetime2).findViewById(R.id.textview_key);
		phoneEdit = (EditText)findViewById(R.id.ridetime2).findViewById(R.id.textview_value);
		setupViews();
	}
	private void setupViews() {
		titleView.setText("新线路申请");
		nameIcon.setVisibility(View.GONE);
		phoneIcon.setVisibility(View.GONE);
		nameKeyView.setText("乘车人");
		phoneKeyView.setText("手机号");
		
		nameEdit.setHint("请输入乘车人姓名");
		phoneEdit.setHint("请输入乘车人手机号");
		// This only limits the keyboard to phone input; the pattern check on submit still decides
		// whether the number is valid.
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		nameEdit.setText(PreferencesUtils.getString(getApplicationContext(), "mydata", "name"));
		phoneEdit.setText(PreferencesUtils.getString(getApplicationContext(), "mydata", "phonenum"));
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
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
		case R.id.btn_submit:
			// Checks run in order: empty name, then empty phone, then the phone pattern. Only when
			// all three pass is the dialog shown and the request sent. Name and phone are trimmed
			// both for the checks and in the request.
			if (nameEdit.getText().toString().trim().equals("")) {
				ToastUtils.showShort(this, "姓名不能为空~~~");
			} else if (phoneEdit.getText().toString().trim().equals("")) {
				ToastUtils.showShort(this, "手机号码不能为空~~~");
			}else if (isValidPhone(phoneEdit.getText().toString().trim())) {
				progressDialog.show();
				// Locations are read fresh on each submit, so changes saved to preferences after
				// this screen opened are the ones sent.
				String homelongitude = PreferencesUtils.getString(this, "location", "homelongitude");
				String homelatitude = PreferencesUtils.getString(this, "location", "homelatitude");
	            String homelocation = PreferencesUtils.getString(this, "location", "homelocation");
	            String worklongitude = PreferencesUtils.getString(this, "location", "worklongitude");
	            String worklatitude = PreferencesUtils.getString(this, "location", "worklatitude");
	            String worklocation = PreferencesUtils.getString(this, "location", "worklocation");
				ApiClient.getInstance(this)
						.applyNewLine(handler, nameEdit.getText().toString().trim(),
								phoneEdit.getText().toString().trim(),
								homelongitude,
								homelatitude,
								homelocation,
								goWorkTime,
								worklongitude,
								worklatitude,
								worklocation,
								offWorkTime,
								3);
			}else {
				ToastUtils.showShort(this, "请输入正确的手机号码~~~");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Static, so each new instance replaces the dialog that any code reaches through this field.
	 */
	public static LoadingDialog progressDialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new ApplyNewLineLastHandler(this);
	private boolean isValidPhone(String text) {
		// Accepts exactly 11 digits: a 1, then 3, 5, 7 or 8, then any 8 digits. "13812345678"
		// passes, while "12812345678" and the 10-digit "1381234567" fail.
		Pattern p = Pattern.compile("^1(3[0-9]|5[0-9]|7[0-9]|8[0-9])[0-9]{8}$");
		Matcher m = p.matcher(text);
		return m.matches();
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("ApplyNewLineLastActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ApplyNewLineLastActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
