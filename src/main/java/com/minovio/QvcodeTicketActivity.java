/*
 * Displays a ride voucher. The passenger name and masked phone come from the "mydata" preferences,
 * and the line endpoints, code and work type come from Intent extras. When ticketStatus is "1",
 * the screen shows loadingDialog and asks ApiClient to check the ticket; otherwise it hides the
 * confirm button. Confirming and dialling the driver go through onClick, and handler receives the
 * replies to both check and confirm. The call order is onCreate, then initView, then loadData,
 * because loadData may show the dialog that initView creates.
 */
package com.minovio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows a ride voucher for one line, built from Intent extras and the stored profile. Ticket check
 * and confirm replies arrive on handler.
 */
public class QvcodeTicketActivity extends Activity implements View.OnClickListener {

	/**
	 * These views are bound once in initView, and loadData writes into them, so loadData must run
	 * after every findViewById call.
	 */
	private TextView titleText, passengertext, phoneNumtext, linetext,
			linecodetext;
	TextView timetext;
	private TextView worktypetext;
	private Button backbutton;

	private Button threebutton;
	private String lineStartName;
	private String lineEndName;
	private String lineCode;
	private String worktype;
	private String lineId;
	private String driverCall;
	private String ticketStatus;

	/**
	 * QvcodeTicketHandler is built with this activity and receives the replies for both
	 * checkTicket and confirmTicket.
	 */
	Handler handler = new QvcodeTicketHandler(this);
	Button okbutton;
	ActivityManager activityManager;
	String topActivityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qvcode_ticket);
		initView();

	}

	/**
	 * The dialog is created first because loadData, called at the end of this method, may show it
	 * at once.
	 */
	private void initView() {
		loadingDialog = LoadingDialog.createDialog(this);
		titleText = (TextView) findViewById(R.id.txtTitle_all);
		backbutton = (Button) findViewById(R.id.btn_back);
		passengertext = (TextView) findViewById(R.id.qvcode_tv_passenger);

		phoneNumtext = (TextView) findViewById(R.id.qvcode_phonenum);

		linetext = (TextView) findViewById(R.id.qvcode_line);

		timetext = (TextView) findViewById(R.id.qvcode_time);

		linecodetext = (TextView) findViewById(R.id.qvcode_linecode);

		threebutton = (Button) findViewById(R.id.btn_three);
		worktypetext = (TextView) findViewById(R.id.qvcode_wroktype);
		okbutton = (Button) findViewById(R.id.qvcode_okbtn);
		backbutton.setOnClickListener(this);
		okbutton.setOnClickListener(this);
		threebutton.setOnClickListener(this);

		loadData();

	}

	private void loadData() {
		titleText.setText("乘车凭证");
		Intent intent = this.getIntent();

		String passengerName = PreferencesUtils.getString(
				QvcodeTicketActivity.this, "mydata", "name");
		String phoneNumText = PreferencesUtils.getString(
				QvcodeTicketActivity.this, "mydata", "phonenum");

		PreferencesUtils.getString(QvcodeTicketActivity.this, "mydata", "id");

		// Every extra here is read as a string. worktype and ticketStatus must be present because
		// equals is called on them. lineId is the key sent with both ticket requests, and
		// driverCall is the number btn_three dials.
		lineStartName = intent.getStringExtra("lineStartName");
		lineEndName = intent.getStringExtra("lineEndName");
		lineCode = intent.getStringExtra("lineCode");
		worktype = intent.getStringExtra("worktype");
		lineId = intent.getStringExtra("lineId");
		driverCall = intent.getStringExtra("driverCall");

		ticketStatus = intent.getStringExtra("ticketStatus");
		// Status "1" checks the ticket with the server while the dialog shows. Any other status
		// hides the confirm button with INVISIBLE, which keeps its layout space.
		if (ticketStatus.equals("1")) {
			loadingDialog.show();
			ApiClient.getInstance(QvcodeTicketActivity.this).checkTicket(handler, lineId);
		} else {
			okbutton.setVisibility(View.INVISIBLE);
		}

		passengertext.setText("乘车人：" + passengerName);
		// The middle replace swaps the whole number for "****", so "13812345678" becomes "138" +
		// "****" + "5678". The stored number needs at least 7 characters, or substring throws.
		phoneNumtext.setText("手机号："
				+ phoneNumText.substring(0, 3)
				+ phoneNumText.replace(phoneNumText, "****")
				+ phoneNumText.substring(7));
		linetext.setText(lineStartName + " - " + lineEndName);

		linecodetext.setText("班车号：" + lineCode);
		// The codes map as follows: "1" shows 上班 (to work), "2" shows 往返 (round trip) and "3"
		// shows 下班 (off work). Any other code leaves the layout's own text.
		if (worktype.equals("1")) {
			worktypetext.setText("上班");
		} else if (worktype.equals("2")) {
			worktypetext.setText("往返");
		} else if (worktype.equals("3")) {
			worktypetext.setText("下班");
		}
		// A new watcher starts on each loadData call, and loadData runs once per onCreate.
		new TopActivityWatcher(this).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause, so page time covers only the visible
		// period.
		MobclickAgent.onPageStart("QvcodeTicketActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("QvcodeTicketActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickGuard reports as too fast are dropped, so a double tap cannot send two
		// requests or open two dialers.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();

				break;
			case R.id.btn_three:
				// ACTION_DIAL only opens the dialer with "tel:" plus driverCall filled in; the
				// user still has to place the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + driverCall));
				dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dialIntent);
				break;
			case R.id.qvcode_okbtn:
				// Confirm reuses lineId and handler, so its reply arrives the same way as the
				// check reply.
				loadingDialog.show();
				ApiClient.getInstance(QvcodeTicketActivity.this).confirmTicket(handler, lineId);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Being static, this one field serves the whole class, and each new instance's initView
	 * replaces it with a dialog bound to that instance.
	 */
	public static LoadingDialog loadingDialog;

}
