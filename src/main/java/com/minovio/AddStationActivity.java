/*
 * Lets the user pick a boarding and an alighting location, then submits both, with their
 * coordinates, as a station request for the line whose id came in the intent. The picks do not
 * come back to this screen as results. Each location screen is started with "home" or "company",
 * and onResume reads the saved address from the "location" preferences. onClick reads the same
 * keys again at submit time. The request goes out through ApiClient.addStation, and its reply
 * reaches handler. loadingDialog is shown just before that call.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请添加站点：以居住位置为上车点、公司位置为下车点，向线路 lineID 提交。
 */
public class AddStationActivity extends Activity implements View.OnClickListener {

	private TextView startView, endView;
	/**
	 * Read from the "lineID" extra, so it is null when the caller did not set it; it is passed to
	 * addStation unchanged.
	 */
	private String lineId;
	LoadingDialog loadingDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new AddStationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addstation);
		ExitApplication.getInstance().addActivity(this);
		lineId = getIntent().getStringExtra("lineID");
		loadingDialog = LoadingDialog.createDialog(this);
		((TextView) findViewById(R.id.txtTitle_all)).setText("申请添加站点");
		startView = (TextView) findViewById(R.id.addstation_start);
		endView = (TextView) findViewById(R.id.addstation_end);
		findViewById(R.id.btn_back).setOnClickListener(this);
		startView.setOnClickListener(this);
		endView.setOnClickListener(this);
		((Button) findViewById(R.id.btn_submit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fast repeated tap is dropped before any branch, so a double tap cannot open two
		// location screens or send the request twice.
		if (ClickGuard.isFastClick()) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.addstation_start:
			// The location screens save their pick to preferences; onResume reads it back.
			intent = new Intent(this, SetLocationFragmentTabs.class);
			intent.putExtra("location", "home");
			startActivity(intent);
			break;
		case R.id.addstation_end:
			intent = new Intent(this, SetLocationFragmentTabs.class);
			intent.putExtra("location", "company");
			startActivity(intent);
			break;
		case R.id.btn_submit:
			// An empty saved address means no place has been picked yet. The boarding point is
			// checked first, so when both are missing only the boarding toast appears.
			String startAddress = PreferencesUtils.getString(this, "location", "homelocation");
			String endAddress = PreferencesUtils.getString(this, "location", "worklocation");
			if (startAddress.equals("")) {
				ToastUtils.showShort(this, "请选择上车地点");
			} else if (endAddress.equals("")) {
				ToastUtils.showShort(this, "请选择下车地点");
			} else {
				loadingDialog.show();
				// For each end, longitude is passed before latitude, and home comes before work,
				// in the same order as addStation's parameters.
				ApiClient.getInstance(this).addStation(handler, lineId,
						PreferencesUtils.getString(this, "location", "homelongitude"),
						PreferencesUtils.getString(this, "location", "homelatitude"),
						startAddress,
						PreferencesUtils.getString(this, "location", "worklongitude"),
						PreferencesUtils.getString(this, "location", "worklatitude"),
						endAddress);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		String home = PreferencesUtils.getString(this, "location", "homelocation");
		String work = PreferencesUtils.getString(this, "location", "worklocation");
		// Rebuilt on every resume, so a place picked on the location screen shows up as soon as
		// the user returns here.
		startView.setText("上车地点：" + (home.equals("") ? "请选择上车地点" : home));
		endView.setText("下车地点：" + (work.equals("") ? "请选择下车地点" : work));
		MobclickAgent.onPageStart("AddStationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddStationActivity");
		MobclickAgent.onPause(this);
	}

}
