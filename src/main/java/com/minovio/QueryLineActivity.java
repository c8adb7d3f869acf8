/*
 * Lists commute lines that match the user's saved home and work locations, or nearby popular lines
 * when neither is saved. initViews binds the views and then setupListeners wires them. Each
 * onResume rereads the saved locations and issues a fresh query through ApiClient with the
 * handler, so coming back from the location picker that onClick opens reloads the list. XListView
 * paging is wired, but onRefresh and onLoadMore only stop the list's indicators.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.adapter.ReserveLineAdapter;
import com.minovio.bean.NearLine;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.DateUtil;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.widget.LoadingDialog;
import com.minovio.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QueryLineActivity extends Activity implements OnClickListener,
		XListView.XListViewListener {
	private TextView titleText, lineHintText, addressText;
	private Button backButton, addLineButton;
	XListView lineList;
	TextView lineCountText;
	RelativeLayout notFoundLayout;
	private EditText homeEdit, companyEdit;
	private RelativeLayout homeLayout, companyLayout;
	ReserveLineAdapter adapter;
	List<NearLine> nearLines = new ArrayList<NearLine>();
	/**
	 * Starts true and is not changed in this class, so onLoadMore does not call stopRefresh.
	 */
	private boolean loading = true;
	/**
	 * Static and shared by all instances; initViews replaces it on each create.
	 */
	public static LoadingDialog loadingDialog;

	/**
	 * Passed to both line queries started in onResume.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new QueryLineHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queryline);
		ExitApplication.getInstance().addActivity(this);
		initViews();
	}

	private void setupListeners() {
		lineList.setSelector(android.R.color.transparent); // 去掉condition选中后的橙黄色背景
		titleText.setText("线路查询");
		lineList.setAdapter(adapter);
		// Pull-to-refresh is off, so the listener mostly sees load-more events.
		lineList.setPullRefreshEnable(false);
		lineList.setXListViewListener(this);
		lineCountText.setText(Html.fromHtml("共有<font color='#fff100'>0</font>条线路")); // 设置初始化，无数据
		// Row taps are handled by QueryLineItemClickListener, which is given this activity.
		lineList.setOnItemClickListener(new QueryLineItemClickListener(this));
		backButton.setOnClickListener(this);
		addLineButton.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		homeEdit.setOnClickListener(this);
		companyEdit.setOnClickListener(this);
	}

	private void initViews() {
		loadingDialog = LoadingDialog.createDialog(this);
		titleText = (TextView) findViewById(R.id.txtTitle_all);
		notFoundLayout = (RelativeLayout) findViewById(R.id.queryline_notfind);
		backButton = (Button) findViewById(R.id.btn_back);
		lineList = (XListView) findViewById(R.id.queryline_listview);
		lineCountText = (TextView) findViewById(R.id.queryline_allline_num);
		addressText = (TextView) findViewById(R.id.queryline_address);
		lineHintText = (TextView) findViewById(R.id.queryline_line);
		addLineButton = (Button) findViewById(R.id.queryline_applynewline);
		homeEdit = (EditText) findViewById(R.id.queryline_home_et);
		companyEdit = (EditText) findViewById(R.id.queryline_company_et);
		homeLayout = (RelativeLayout) findViewById(R.id.queryline_home);
		companyLayout = (RelativeLayout) findViewById(R.id.queryline_company);
		// Runs last because it uses every view found above.
		setupListeners();
	}

	@Override
	public void onClick(View view) {
		// Fast repeated taps are ignored before any navigation starts.
		if (!ClickGuard.isFastClick()) {
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.queryline_applynewline:
				Intent intent = new Intent(this, ApplyNewLineFirstActivity.class);
				startActivity(intent);
				break;
			// The edit field and its surrounding row open the same picker with the same "home" or
			// "company" extra.
			case R.id.queryline_home_et:
				Intent intent2 = new Intent(this, SetLocationFragmentTabs.class);
				intent2.putExtra("location", "home");
				startActivity(intent2);
				break;
			case R.id.queryline_company_et:
				Intent intent3 = new Intent(this, SetLocationFragmentTabs.class);
				intent3.putExtra("location", "company");
				startActivity(intent3);
				break;
			case R.id.queryline_home:
				Intent intent4 = new Intent(this, SetLocationFragmentTabs.class);
				intent4.putExtra("location", "home");
				startActivity(intent4);
				break;
			case R.id.queryline_company:
				Intent intent5 = new Intent(this, SetLocationFragmentTabs.class);
				intent5.putExtra("location", "company");
				startActivity(intent5);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logError("QueryLine_TAG", "onResume");
		// Any failure while reading saved locations is swallowed, and the fields keep their
		// previous text.
		try {
			homeEdit.setText(PreferencesUtils.getString(
					getApplicationContext(), "location", "homelocation"));
			companyEdit.setText(PreferencesUtils.getString(
					getApplicationContext(), "location", "worklocation"));
		} catch (Exception e) {

		}
		// Shown before either query is started.
		loadingDialog.show();
		// Only when both trimmed fields are empty does it query nearby lines around the current
		// coordinates. If either one is saved, it queries matching lines from the home and work
		// coordinates. For example, with only home saved the match query runs, using the stored
		// work coordinates as they are.
		if (homeEdit.getText().toString().trim().equals("")
				&& companyEdit.getText().toString().trim().equals("")) {
			lineHintText.setText("附近热门线路");
			addLineButton.setVisibility(View.GONE);
			lineCountText.setVisibility(View.VISIBLE);
			ApiClient.getInstance(this).queryNearbyLines(handler,"2", "1",
					"0", PreferencesUtils.getString(this, "currentlocation",
							"longitude"), PreferencesUtils.getString(this,
							"currentlocation", "latitude"), "1", "4");
		} else {
			lineHintText.setText("符合线路");
			addLineButton.setVisibility(View.VISIBLE);
			lineCountText.setVisibility(View.VISIBLE);
			ApiClient.getInstance(this).queryMatchingLines(handler,"2", "1","0",
					PreferencesUtils.getString(this, "location",
							"homelongitude"), PreferencesUtils.getString(this,
							"location", "homelatitude"), PreferencesUtils
							.getString(this, "location", "worklongitude"),
					PreferencesUtils.getString(this, "location",
							"worklatitude"), "1", "10");
		}
		MobclickAgent.onPageStart("QueryLineActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {

		super.onPause();

		MobclickAgent.onPageEnd("QueryLineActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		// Nothing is loaded on refresh; it only resets the indicators.
		stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			stopRefresh();
		}
	}

	/**
	 * Stops both the header and the footer indicators and stamps the current time as the last
	 * refresh.
	 */
	private void stopRefresh() {
		lineList.stopRefresh();
		lineList.stopLoadMore();
		lineList.setRefreshTime(DateUtil.getDateTime());
	}
}
