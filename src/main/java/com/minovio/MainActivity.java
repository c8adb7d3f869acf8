/*
 * Home screen built on a two-sided sliding layout. The left menu shows either a login form or a
 * signed-in user's account entries. The right side shows weather, a limit number, and either the
 * user's current line with a QR-code ticket button or a list of nearby lines to book. onCreate
 * builds the views through findViews and setupViews, picks the left panel from the stored
 * "islogin" preference, shows the loading dialog and asks ApiClient for home data, passing the
 * MainHandler bound to this activity. The public methods showLineList, showReserveView,
 * startWorker and loadImage let the handler and listener classes drive the screen, and the
 * lineInfo that showLineList keeps feeds the QR-code click.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minovio.adapter.BusContentAdapter;
import com.minovio.adapter.ReserveLineAdapter;
import com.minovio.bean.NearLine;
import com.minovio.utils.ApiClient;
import com.minovio.utils.AppUtils;
import com.minovio.utils.ClickGuard;
import com.minovio.utils.DateUtil;
import com.minovio.utils.ExitApplication;
import com.minovio.utils.ImageHelper;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ScreenUtils;
import com.minovio.utils.SmsKeywords;
import com.minovio.utils.ToastUtils;
import com.minovio.widget.BidirSlidingLayout;
import com.minovio.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
	
	/***左侧主界面***/
	private ImageView forgetPasswordImg;
	ImageView loginUserImg;
	private TextView loginUserName;
	private Button loginButton;
	private RelativeLayout loginLayout, registerLayout;
	RelativeLayout leftMenuLogin;
	private EditText accountEdit, passwordEdit;
	/***左侧用户界面***/
	private TextView titleText;
	TextView myDataUserName;
	private Button moreButton;
	private RelativeLayout headLayout, allOrderLayout, 
	myApplyLayout, myCollectLayout, myCouponLayout, feedbackLayout, signOutLayout;
	RelativeLayout leftMenuUser;
	private ScrollView scrollView;
	ImageView myDataUserImg;
	/***右侧主界面***/
	private ImageView weatherInfoImg, qrCodeImg;
	private Button userButton;
	private FrameLayout qrCodeFrame;
	private BidirSlidingLayout slidingLayout;
	private RelativeLayout weatherLayout, contentLayout, reserveLayout;
	private TextView cityText, limitNumText, reserveLineText, weatherTime;
	private BusContentAdapter lineAdapter;
	private ListView busContentList;
	ListView reserveList;
	/**
	 * Time in ms of the last back press that showed the exit hint. It is zero until the first
	 * press, so the first press always counts as more than 2000 ms after the previous one and only
	 * shows the hint.
	 */
	private long lastBackPressTime;
	private View lineView;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new MainHandler(this);
	ImageHelper imageHelper;
	/**
	 * faceImagePath is the avatar file under SmsKeywords.imageDir that onResume decodes.
	 * currentPosition is the stored city, shown in cityText and sent with the weather request.
	 */
	String faceImagePath, currentPosition;
	
	List<NearLine> nearLines = new ArrayList<NearLine>();
	ReserveLineAdapter reserveAdapter;
	/**
	 * Static, and replaced by a new dialog in findViews on every onCreate. It is shown before each
	 * request made here, and this class cancels it only in showLineList.
	 */
	public static LoadingDialog loadingDialog;
	com.umeng.fb.FeedbackAgent feedbackAgent;
	ActivityManager activityManager;
	String topActivityName;
	TextView weatherTemperature1,weatherTemperature2;
	ImageView weatherImg;
	/**
	 * Last line JSON passed to showLineList while logged in; null until then. The QR-code click
	 * reads its keys.
	 */
	JSONObject lineInfo;

	boolean isActive=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		faceImagePath = SmsKeywords.imageDir+"faceImage.jpg";
		imageHelper = new ImageHelper();
		// Must run before the login branch below, because it assigns the views used there and
		// creates the loadingDialog shown at the end of onCreate.
		findViews();
		// 检测更新
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		com.umeng.update.UmengUpdateAgent.update(this);
		AppUtils.init(this);
		// 登录界面设置
		String isLogin=PreferencesUtils.getString(MainActivity.this, "mydata", "islogin");
		// "islogin" is stored as the string "true" or "false". A signed-in user sees only the user
		// panel with their name. Otherwise the login panel is prefilled with the stored name and
		// phone number, so only the password has to be typed.
		if(isLogin.equals("true")){
			myDataUserName.setText(PreferencesUtils.getString(MainActivity.this, "mydata", "name"));
			leftMenuLogin.setVisibility(View.GONE);
			leftMenuUser.setVisibility(View.VISIBLE);
		}else{
			loginUserName.setText(PreferencesUtils.getString(MainActivity.this,"mydata", "name"));
			accountEdit.setText(PreferencesUtils.getString(MainActivity.this, "mydata", "phonenum"));
			leftMenuLogin.setVisibility(View.VISIBLE);
			leftMenuUser.setVisibility(View.GONE);
		}
		// The dialog stays up until a path that cancels it runs, such as showLineList for a
		// logged-in user.
		loadingDialog.show();
		ApiClient.getInstance(this).requestHomeData(handler);
	}

	private void findViews() {
		
		loadingDialog = LoadingDialog.create(this);
		/*** 右侧主界面 ***/
		userButton = (Button) findViewById(R.id.btn_user);
		weatherLayout = (RelativeLayout) findViewById(R.id.weather_rl);
		slidingLayout = (BidirSlidingLayout) findViewById(R.id.bidir_sliding_layout);
		cityText = (TextView) findViewById(R.id.weather_address);
		limitNumText = (TextView) findViewById(R.id.limit_num_is);
		weatherTime = (TextView) findViewById(R.id.weather_time);
		weatherTemperature1=(TextView) findViewById(R.id.weather_temperature1);
		weatherTemperature2=(TextView) findViewById(R.id.weather_temperature2);
		weatherImg=(ImageView) findViewById(R.id.weather_img);
		weatherInfoImg = (ImageView) findViewById(R.id.weather_information_img);

		contentLayout = (RelativeLayout) findViewById(R.id.content);
		busContentList = (ListView) findViewById(R.id.bus_content_listview);
		reserveLayout = (RelativeLayout) findViewById(R.id.main_reserve_rl);
		reserveLineText = (TextView) findViewById(R.id.main_reserve_line);
		qrCodeImg = (ImageView) findViewById(R.id.main_qrcode);
		qrCodeFrame=(FrameLayout) findViewById(R.id.framelayoutqrcode);
		reserveList = (ListView) findViewById(R.id.main_reserve_listview);
		lineView = findViewById(R.id.view_line);
		
		
		/*** 左侧界面：登录 ***/
		leftMenuLogin = (RelativeLayout) findViewById(R.id.left_menu_0);
		leftMenuUser = (RelativeLayout) findViewById(R.id.left_menu_1);
		// Each login widget is searched for inside left_menu_0, and each user widget inside
		// left_menu_1, so every lookup is limited to that panel's subtree.
		loginButton = (Button) findViewById(R.id.left_menu_0).findViewById(R.id.login_loginbtn);
		loginLayout = (RelativeLayout) findViewById(R.id.left_menu_0).findViewById(R.id.login_rLayout1);
		registerLayout=(RelativeLayout) findViewById(R.id.left_menu_0).findViewById(R.id.passenger_register);
		loginUserName = (TextView) findViewById(R.id.left_menu_0).findViewById(R.id.login_user_name);
		accountEdit = (EditText) findViewById(R.id.left_menu_0).findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.left_menu_0).findViewById(R.id.login_password);
		forgetPasswordImg = (ImageView) findViewById(R.id.left_menu_0).findViewById(R.id.login_password_iv);
		loginUserImg = (ImageView) findViewById(R.id.left_menu_0).findViewById(R.id.login_user_img);
		
		/*** 左侧界面：用户 ***/
		titleText = (TextView) findViewById(R.id.left_menu_1).findViewById(R.id.txtTitle_all);
		myDataUserName = (TextView) findViewById(R.id.left_menu_1).findViewById(R.id.mydata_user_name);
		moreButton = (Button) findViewById(R.id.left_menu_1).findViewById(R.id.btn_back);
		headLayout = (RelativeLayout) findViewById(R.id.left_menu_1).findViewById(R.id.head_layout);
		scrollView = (ScrollView) findViewById(R.id.left_menu_1).findViewById(R.id.scrollView1);
		myDataUserImg = (ImageView) findViewById(R.id.left_menu_1).findViewById(R.id.mydata_user_img);
		allOrderLayout = (RelativeLayout) findViewById(R.id.left_menu_1)
				.findViewById(R.id.mydata_allorder);
		myApplyLayout = (RelativeLayout) findViewById(R.id.left_menu_1).findViewById(
				R.id.mydata_myapply);
		myCollectLayout = (RelativeLayout) findViewById(R.id.left_menu_1).findViewById(
				R.id.mydata_mycollect);
		myCouponLayout = (RelativeLayout) findViewById(R.id.left_menu_1).findViewById(
				R.id.mydata_mycoupon);
		feedbackLayout = (RelativeLayout) findViewById(R.id.left_menu_1).findViewById(
				R.id.mydata_return);
		signOutLayout = (RelativeLayout) findViewById(R.id.left_menu_1).findViewById(
				R.id.mydata_signout);
		// setupViews uses every field assigned above, so it has to come last.
		setupViews();
		
		activityManager = (ActivityManager) getApplication()
				.getSystemService(ACTIVITY_SERVICE);
		// getRunningTasks(1) asks for at most one task, the most recent. The class name of its top
		// activity is kept in topActivityName.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		topActivityName = (runningTaskInfos.get(0).topActivity)
				.getClassName();		
	}

	private void setupViews() {
		reserveList.setSelector(android.R.color.transparent);
		busContentList.setSelector(android.R.color.transparent);
		slidingLayout.setScrollEvent(reserveList);
		slidingLayout.setScrollEvent(busContentList);
		slidingLayout.setScrollEvent(contentLayout);
		slidingLayout.setScrollEvent(weatherLayout);
		slidingLayout.setScrollEvent(reserveLayout);

		// City saved under "currentlocation"/"myposition"; it is both displayed and used as the
		// weather query.
		currentPosition=PreferencesUtils.getString(MainActivity.this, "currentlocation", "myposition");
		cityText.setText(currentPosition);
		ApiClient.getInstance(this).requestWeather(handler, currentPosition);
		weatherTime.setText(DateUtil.getSlashDate());
		// The limit number is cached together with the day it was saved. It is shown only if that
		// day equals today's getDashDate string; otherwise the text reads "获取失败" (fetch failed).
		String oldDay=PreferencesUtils.getString(MainActivity.this, "limit", "oldday");
		if (DateUtil.getDashDate().equals(oldDay)) {
			limitNumText.setText(PreferencesUtils.getString(MainActivity.this, "limit", "limitnum"));
		}else {
			limitNumText.setText("获取失败");
		}
		
		/*** 左侧界面 ***/
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		android.view.ViewGroup.MarginLayoutParams layoutparams = (android.view.ViewGroup.MarginLayoutParams) leftMenuLogin.getLayoutParams();
		// Both left panels share one params object set to 17/20 of the display width. Multiplying
		// first keeps precision; e.g. 1080 px gives 1080*17/20 = 918 px.
		int width = wm.getDefaultDisplay().getWidth() * 17 / 20;
		layoutparams.width = width;
		leftMenuLogin.setLayoutParams(layoutparams);
		leftMenuUser.setLayoutParams(layoutparams);
		titleText.setText("我的资料");
		moreButton.setBackgroundResource(R.drawable.mydata_more);
		headLayout.setBackgroundColor(Color.TRANSPARENT);

		// lp places loginLayout below the login name, and lp1 places scrollView below the user
		// panel's name.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, R.id.login_user_name);
		lp1.addRule(RelativeLayout.BELOW, R.id.mydata_user_name);

		// 按屏幕宽度调整左侧菜单的上边距
		if (ScreenUtils.getWidth(this)>=1700) {
			lp.setMargins(0, 150, 0, 0);
			lp1.setMargins(0, 50, 0, 0);
		}else if (ScreenUtils.getWidth(this)>=1000) {
			lp.setMargins(0, 70, 0, 0);
			lp1.setMargins(0, 40, 0, 0);
		}else {
			lp.setMargins(0, 20, 0, 0);
			lp1.setMargins(0, 20, 0, 0);
		}
		loginLayout.setLayoutParams(lp);
		scrollView.setLayoutParams(lp1);

		// Item taps on the booking list and on the current-line list go to separate listener
		// classes that hold this activity.
		reserveList.setOnItemClickListener(new NearLineClickListener(this));
		busContentList.setOnItemClickListener(new JsonLineClickListener(this));

		// Every click below is routed to onClick, which dispatches on the view id.
		userButton.setOnClickListener(this);
		cityText.setOnClickListener(this);
		qrCodeImg.setOnClickListener(this);
		reserveLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		myDataUserImg.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		allOrderLayout.setOnClickListener(this);
		myApplyLayout.setOnClickListener(this);
		myCollectLayout.setOnClickListener(this);
		myCouponLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		signOutLayout.setOnClickListener(this);
		weatherLayout.setOnClickListener(this);
		weatherInfoImg.setOnClickListener(this);
		forgetPasswordImg.setOnClickListener(this);
		 
	}

	@Override
	public void onClick(View v) {
		// A click that ClickGuard reports as too fast is dropped, so a quick double tap does not
		// start the same screen twice.
		if (ClickGuard.isFastClick()) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		// Toggles the left menu; prepareLeftLayout is called before each open.
		case R.id.btn_user:
			// 左侧菜单已显示则收回，否则展开
			if (slidingLayout.isLeftMenuOpen()) {
				slidingLayout.closeLeftMenu();
			} else {
				slidingLayout.prepareLeftLayout();
				slidingLayout.openLeftMenu();
			}
			break;
		case R.id.main_reserve_rl:
			intent=new Intent(MainActivity.this, QueryLineActivity.class);
			startActivity(intent);
			break;
		case R.id.main_qrcode:
			intent=new Intent(MainActivity.this, QvcodeTicketActivity.class);
			try {
				// lineInfo is set by showLineList. A missing key throws, and the ticket screen, which
				// needs every extra, does not start.
				intent.putExtra("lineStartName",lineInfo.getString("lineStartName"));
				intent.putExtra("lineEndName",lineInfo.getString("lineEndName"));
				intent.putExtra("lineCode",lineInfo.getString("lineCode"));
				// The "worktype" extra carries the JSON key "type", not a key of the same name.
				intent.putExtra("worktype",lineInfo.getString("type"));
				intent.putExtra("lineId",lineInfo.getString("lineId"));
				intent.putExtra("driverCall",lineInfo.getString("driverCall"));
				intent.putExtra("ticketStatus",lineInfo.getString("ticketStatus"));			
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showShort(MainActivity.this, "服务器异常~~~");
				break;
			}
			
			startActivity(intent);
			break;
		case R.id.weather_information_img:
			intent = new Intent(MainActivity.this, WebActivity.class);
	    	intent.putExtra("web", "weather_information_img");
	    	startActivity(intent);
			break;
		// Account and password are trimmed before sending. The dialog is shown first and the login
		// result is handed to handler.
		case R.id.login_loginbtn:
			loadingDialog.show();
			ApiClient.getInstance(this).login(handler, accountEdit.getText()
					.toString().trim(), passwordEdit.getText().toString().trim());
			break;
		case R.id.login_password_iv:
			intent = new Intent(MainActivity.this, ForgetPsdPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.passenger_register:
			intent = new Intent(MainActivity.this, RegisterPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_back:
			intent = new Intent(MainActivity.this, MoreInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.mydata_user_img:
			intent = new Intent(MainActivity.this, DataEditActivity.class);
			startActivity(intent);
			break;
		case R.id.mydata_allorder:
			intent = new Intent(MainActivity.this, AllOrderFragmentTabs.class);
			startActivity(intent);
			break;
		case R.id.mydata_myapply:
			intent = new Intent(MainActivity.this, MyApplyFragmentTabs.class);
			startActivity(intent);
			break;
		case R.id.mydata_mycollect:
			intent = new Intent(MainActivity.this, MyCollectActivity.class);
			startActivity(intent);
			break;
		case R.id.mydata_mycoupon:
			intent = new Intent(MainActivity.this, MyCouponFragmentTabs.class);
			startActivity(intent);
			break;
		case R.id.mydata_return:
			new com.umeng.fb.FeedbackAgent(this).startFeedbackActivity();
			break;
		// Sign-out clears the login flag, stored line id and password, but keeps the name and
		// phone number. It then starts a fresh MainActivity and finishes this one, so onCreate
		// runs again, takes the logged-out branch and prefills the login form.
		case R.id.mydata_signout:
			PreferencesUtils.putString(MainActivity.this, "mydata", "islogin", "false");
			PreferencesUtils.putString(MainActivity.this, "mydata", "mylineid", "");
			PreferencesUtils.putString(MainActivity.this, "mydata", "password", "");
			intent = new Intent(MainActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts a new StartupThread, bound to this activity, on every call.
	 */
	public void startWorker() {
		new StartupThread(this).start();
	}

	/**
	 * The loaded bitmap is delivered to a LoadImageListener that holds this activity.
	 */
	public void loadImage(String imageUrl) {
		ImageLoader.getInstance().loadImage(imageUrl,
				new LoadImageListener(MainActivity.this));
	}
	
	/**
	 * 显示预订
	 */
	public void showReserveView(){
		reserveLayout.setVisibility(View.VISIBLE);
		reserveLineText.setVisibility(View.VISIBLE);
		reserveList.setVisibility(View.VISIBLE);
		lineView.setVisibility(View.VISIBLE);
		busContentList.setVisibility(View.GONE);
		qrCodeFrame.setVisibility(View.GONE);
		// 为预订列表加载数据
		loadingDialog.show();
		ApiClient.getInstance(this).requestNearLines(handler, "2", "1",
				"0", PreferencesUtils.getString(this, "currentlocation", "longitude"),
				PreferencesUtils.getString(this, "currentlocation", "latitude"), "1", "4");
	}
	
	/**
	 * Boolean.parseBoolean is true only for "true", ignoring case, so a null or other stored value
	 * counts as logged out. That path falls through to showReserveView, which shows the dialog
	 * again and starts a new request instead of cancelling it.
	 */
	public void showLineList(JSONObject lineInfo){
		if (Boolean.parseBoolean(PreferencesUtils.getString(MainActivity.this, "mydata", "islogin"))) {
			lineAdapter = new BusContentAdapter(this, lineInfo);
			// Kept for the QR-code click, which builds its ticket extras from this object.
			this.lineInfo=lineInfo;
			busContentList.setAdapter(lineAdapter);
			busContentList.setVisibility(View.VISIBLE);
			qrCodeFrame.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.GONE);
			reserveLayout.setVisibility(View.GONE);
			reserveLineText.setVisibility(View.GONE);
			reserveList.setVisibility(View.GONE);
			loadingDialog.cancel();
		} else {
			showReserveView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms exit. Presses at 0 and 1500 ms call exitApp and
			// finish; presses at 0 and 2500 ms only show the hint again and reset the time.
			// Returning true consumes the key, so the default back handling never finishes the
			// activity.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
				ToastUtils.showShort(MainActivity.this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance().exitApp();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume rather than once, so a name saved while another screen was on
		// top appears on return.
		myDataUserName.setText(PreferencesUtils.getString(MainActivity.this, "mydata", "name"));
		File file = new File(faceImagePath);
		// The avatar is decoded only if the file exists. The processed bitmap is set on both the
		// login and user-panel image views.
		if (file.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(faceImagePath);
			Bitmap result = imageHelper.process(bm);
			loginUserImg.setImageBitmap(result);
			myDataUserImg.setImageBitmap(result);
		}

		// Page tracking started here is ended in onPause, so the two calls stay paired.
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivity");        
		MobclickAgent.onPause(this);
	}
}
