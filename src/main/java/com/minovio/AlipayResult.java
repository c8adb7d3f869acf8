/*
 * Shows the payment result screen, which has two exits. Back simply finishes it, and the home
 * button returns to MainActivity. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付成功界面（OrderPayHandler 在 resultStatus 为 9000 时打开）。
 */
public class AlipayResult extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipayresult);
		ExitApplication.getInstance().addActivity(this);
		((TextView) findViewById(R.id.txtTitle_all)).setText("支付结果");
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.alipayresult_home)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.alipayresult_home:
			// Back to the home screen, closing the booking and payment screens above it.
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP finishes every activity above an existing MainActivity in the task.
			// SINGLE_TOP then hands the intent to that instance through onNewIntent instead of
			// creating a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AlipayResult");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AlipayResult");
		MobclickAgent.onPause(this);
	}

}
