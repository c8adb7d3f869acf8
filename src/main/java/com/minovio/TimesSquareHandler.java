/*
 * Loads the special-date list from the reply posted as message 0, with the body under Bundle key
 * "str", and caches it in the "specialdate" preferences. Network failure, an empty or "null" body,
 * an unknown status or a JSON error each finishes the activity. Status "0" only shows a toast and
 * keeps the activity open. The loading dialog is cancelled after every branch.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.minovio.bean.SpecialDate;
import com.minovio.utils.DateUtil;
import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取特殊日期List<SpecialDate>
 * 
 * @ClassName: TimesSquareHandler
 */
class TimesSquareHandler extends Handler {
	final TimesSquareActivity activity;

	TimesSquareHandler(TimesSquareActivity timessquareactivity) {
		activity = timessquareactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String str = msg.getData().getString("str");
			Logger.logError("TAG 获取特殊日期json=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
				activity.finish();
			} else if (str == null || "".equals(str) || str.equals("null")) {
				ToastUtils.showShort(activity, "服务器异常~~~");
				activity.finish();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(str);
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {
						com.google.gson.Gson gson = new com.google.gson.Gson();
						// The Type from TimesSquareTypeToken tells Gson which element type to
						// build for the "list" string.
						Type type = new TimesSquareTypeToken(this).getType();
						activity.specialDates = new ArrayList<SpecialDate>();
						activity.specialDates = gson.fromJson(jsonObject.getString("list"), type);
						if (activity.specialDates != null&&!activity.specialDates.equals("")) {
							// 存到SP里
							PreferencesUtils.putString(activity, "specialdate", "oldday", DateUtil.getCompactDate());
							for (SpecialDate specialDate : activity.specialDates) {
								PreferencesUtils.putString(activity, "specialdate", specialDate.getDate(), specialDate.getType());
							}
						}
					} else {
						ToastUtils.showShort(activity, "服务器异常~~~");
						activity.finish();
					}
				} catch (JSONException e) {
					activity.finish();
					e.printStackTrace();
				}
			}
			activity.loadingDialog.cancel();
			break;
		}
	}
}
