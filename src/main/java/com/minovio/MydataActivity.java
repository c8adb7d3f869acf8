/*
 * Shows the profile screen: it sets the title, shows the header button with the mydata_more icon
 * and wires both header buttons to onClick. Back closes the activity; the header button has no
 * case in onClick, so its clicks fall through to default and do nothing.
 */
package com.minovio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class MydataActivity extends Activity implements View.OnClickListener {

	private TextView titleView;

	private Button backButton;
	private Button editButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydata);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txtTitle_all);
		backButton = (Button) findViewById(R.id.btn_back);
		editButton = (Button) findViewById(R.id.btn_three);
		setupLabels();
	}

	private void setupLabels() {
		titleView.setText("我的资料");

		editButton.setVisibility(View.VISIBLE);
		editButton.setBackgroundResource(R.drawable.mydata_more);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Unlike the other screens, there is no ClickGuard check here, and btn_back is the only id
		// with an action.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause share the page name, pairing the analytics
		// page view.
		MobclickAgent.onPageStart("MydataActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MydataActivity");
		MobclickAgent.onPause(this);
	}

}
