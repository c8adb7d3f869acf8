/*
 * "More info" screen: it sets the title, shows this app's version name, and opens WebActivity for
 * some rows. onCreate calls initViews, which looks up the views and then calls setupViews to
 * attach listeners and fill the version text. onClick either finishes the screen or starts
 * WebActivity with a "web" extra whose value matches the tapped row's view id name. Analytics page
 * tracking is started in onResume and ended in onPause.
 */
package com.minovio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.utils.ClickGuard;
import com.umeng.analytics.MobclickAgent;

public class MoreInfoActivity extends Activity implements View.OnClickListener{
	private RelativeLayout helpLayout,agreementLayout,scoreLayout,qrCodeLayout,touchLayout,versionLayout;
	private TextView  titleText,versionText;
	private Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreinfo);
		initViews();
	}
	private void initViews() {
		titleText=(TextView) findViewById(R.id.txtTitle_all);
		backButton=(Button) findViewById(R.id.btn_back);
		versionText =(TextView) findViewById(R.id.moreinfo_version_tv);
		helpLayout=(RelativeLayout) findViewById(R.id.moreinfo_help);
		agreementLayout=(RelativeLayout) findViewById(R.id.moreinfo_agreement);
		scoreLayout=(RelativeLayout) findViewById(R.id.moreinfo_score);
		qrCodeLayout=(RelativeLayout) findViewById(R.id.moreinfo_qrcode);
		touchLayout=(RelativeLayout) findViewById(R.id.moreinfo_touch);
		versionLayout=(RelativeLayout) findViewById(R.id.moreinfo_version);
		setupViews();
	}
	
	private void setupViews() {
		titleText.setText("更多信息");
		backButton.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		qrCodeLayout.setOnClickListener(this);
		touchLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		
        PackageInfo packageInfo = null;
		try {
			// Reads this app's own package info with flags 0; only versionName is used.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText("当前版本："+packageInfo.versionName);
	}
	@Override
	public void onClick(View v) {
		// Clicks that ClickGuard reports as too fast are ignored, so one tap cannot open a page
		// twice.
		if (ClickGuard.isFastClick()) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		// Finishing returns to whichever screen started this one.
		case R.id.btn_back:
			finish();
			break;
		case R.id.moreinfo_help:
			intent = new Intent(MoreInfoActivity.this, WebActivity.class);
			intent.putExtra("web", "moreinfo_help");
			startActivity(intent);
			break;
		case R.id.moreinfo_agreement:
			intent = new Intent(MoreInfoActivity.this, WebActivity.class);
			intent.putExtra("web", "moreinfo_agreement");
			startActivity(intent);
			break;
		case R.id.moreinfo_touch:
			intent = new Intent(MoreInfoActivity.this, WebActivity.class);
			intent.putExtra("web", "moreinfo_touch");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start here pairs with the page end in onPause.
		MobclickAgent.onPageStart("MoreInfoActivity");   
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreInfoActivity");        
		MobclickAgent.onPause(this);
	}
}
