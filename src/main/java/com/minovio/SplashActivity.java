/*
 * Shows a full-screen splash image picked by display size and reloads limit data through ApiClient
 * when the stored date differs from today, with replies going to SplashMessageHandler. It starts
 * SplashJumpThread alongside that request. It also starts a Baidu location client whose listener
 * saves the city and coordinates to preferences. onDestroy stops the client if it is running.
 * onResume and onPause report page time to Umeng analytics.
 */
package com.minovio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.minovio.utils.ApiClient;
import com.minovio.utils.DateUtil;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	@SuppressLint("HandlerLeak")
	Handler handler = new SplashMessageHandler(this);
	LocationClient locationClient;
	LocationReceiver locationReceiver = new LocationReceiver();

	Display display;
	int screenWidth;
	int screenHeight;

	String currentDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.openActivityDurationTrack(false);

		ImageView iv = new ImageView(getApplicationContext());
		iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		display = getWindowManager().getDefaultDisplay(); //取得窗口属性
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Logger.logError("屏幕==", screenWidth+"+"+screenHeight);
		// Both sides must reach a threshold: 1080x1920 gets welcome1920, 720x1280 gets
		// welcome1280, and 1080x1600 falls to welcome1280 because its height is under 1700;
		// 480x800 gets welcome800.
		if(screenWidth >= 900 && screenHeight >= 1700) {
			iv.setBackgroundResource(R.drawable.welcome1920);
		} else if(screenWidth >= 600 && screenHeight >= 1000) {
			iv.setBackgroundResource(R.drawable.welcome1280);
		} else {
			iv.setBackgroundResource(R.drawable.welcome800);
		}
		setContentView(iv);

		//获取当前系统日期
		currentDay = DateUtil.getDashDate();
		//获取上次记录下来的日期
		String oldDay = PreferencesUtils.getString(this, "limit", "oldday");
		//跟当前日期进行比较，如果不相等的话，则进行重新加载
		if(!currentDay.equals(oldDay)) {
			// The request is made only when today's dash-formatted date differs from the stored
			// "oldday" value.
			ApiClient.getInstance(this).requestLimitInfo(handler, currentDay);
		}


		new SplashJumpThread(this).start();


		//开启百度定位功能
		//定位初始化
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationReceiver);
		//设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		// Coordinates delivered to the listener, and so the longitude and latitude saved below,
		// are in the bd09ll system.
		option.setCoorType("bd09ll");     //设置坐标类型
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		//开始定位
		locationClient.start();
	}// end onCreate

	/**
	 * 百度定位监听器
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location != null) {
				try {
				// A null city throws here and is swallowed by the catch below, and an empty city
				// skips saving, so preferences keep the last fix that had a city.
				if(!location.getCity().equals("")){
					// Numbers are stored as strings by concatenating with "".
					PreferencesUtils.putString(SplashActivity.this, "currentlocation", "longitude", location.getLongitude() + "");// 经度
					PreferencesUtils.putString(SplashActivity.this, "currentlocation", "latitude", location.getLatitude() + "");// 纬度
					PreferencesUtils.putString(SplashActivity.this, "currentlocation", "myposition", location.getCity());
				}
				} catch(Exception e) {
					// 城市信息缺失时忽略
				}
				Logger.logError("TAG 我的城市==", location.getCity());
			}
		}

		public void handleLocation(BDLocation location) {
		}
	}



	/**
	 * 统计分析
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashActivity"); // 统计时长
		//友盟的统计模块
		MobclickAgent.onResume(this);
	}

	// 友盟统计分析
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Stops location updates only when the client is running, then drops the reference.
		if(locationClient != null && locationClient.isStarted()) {
			//退出时销毁定位
			locationClient.stop();
			locationClient = null;
		}
		super.onDestroy();
	}
}
