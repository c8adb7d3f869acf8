/*
 * Shows one custom-route application. onCreate binds six text views, shows the static
 * loadingDialog and asks ApiClient.getApplyDetails for the application named by the "id" extra.
 * The reply goes to handler, which is built with this activity. Through that reference it can
 * reach the package-visible views and buildLabelText.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.ExitApplication;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 我申请的线路详情：按 id 取回申请，由 ApplyDetailsHandler 填写。
 */
public class ApplyDetailsActivity extends Activity implements View.OnClickListener {

	TextView startAddressView, endAddressView, startTimeView, endTimeView,
			nameView, phoneView;
	/**
	 * Static and replaced on every onCreate; it is shown before the details request starts.
	 */
	public static LoadingDialog loadingDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new ApplyDetailsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applydetails);
		ExitApplication.getInstance().addActivity(this);
		((TextView) findViewById(R.id.txtTitle_all)).setText("申请详情");
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		startAddressView = (TextView) findViewById(R.id.applydetails_startaddress);
		endAddressView = (TextView) findViewById(R.id.applydetails_endaddress);
		startTimeView = (TextView) findViewById(R.id.applydetails_starttime);
		endTimeView = (TextView) findViewById(R.id.applydetails_endtime);
		nameView = (TextView) findViewById(R.id.applydetails_name);
		phoneView = (TextView) findViewById(R.id.applydetails_phone);

		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.show();
		ApiClient.getInstance(this).getApplyDetails(handler,
				getIntent().getStringExtra("id"));
	}

	/**
	 * Grey label followed by a blue value, as on the passenger screen.
	 */
	CharSequence buildLabelText(String label, String value) {
		// Both strings are inserted into the markup as they are. For example, label "起点：" with
		// value "A" gives a grey "起点：" followed by a blue "A".
		return Html.fromHtml("<font color='#aaaaaa'>" + label
				+ "</font><font color='#0391da'>" + value + "</font>");
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick() && v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyDetailsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ApplyDetailsActivity");
		MobclickAgent.onPause(this);
	}

}
