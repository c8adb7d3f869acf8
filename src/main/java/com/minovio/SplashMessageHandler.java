/*
 * Handles the plate-restriction reply posted as message 0, with the body under Bundle key "str".
 * On status "1" it stores the activity's currentDay as "oldday" and the server msg as "limitnum"
 * in the "limit" preferences. Any other outcome only shows a toast and stores nothing. No dialog
 * is closed here, unlike the other reply handlers.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取限行尾号信息
 * 
 * @ClassName: SplashMessageHandler 
 */
class SplashMessageHandler extends Handler {
	final SplashActivity activity;
    SplashMessageHandler(SplashActivity splashactivity)
    {
    	activity = splashactivity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String str = msg.getData().getString("str");
			Logger.logError("TAG 获取限行尾号=", "11==" + str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			}else if (str == null || "".equals(str) || str.equals("null")) {
				ToastUtils.showShort(activity, "服务器异常~~~");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(str);
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					}else if (jsonObject.get("status").equals("1")) {
						PreferencesUtils.putString(activity, "limit", "oldday", activity.currentDay);
						// Commas become " 和 ", so a msg of "1,6" is stored as "1 和 6".
						PreferencesUtils.putString(activity, "limit", "limitnum", jsonObject.getString("msg").replace(",", " 和 "));
					}else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
