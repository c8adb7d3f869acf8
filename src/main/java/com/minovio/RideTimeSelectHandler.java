/*
 * Handles two replies for the ride-time screen on the main thread, both read from the "str" Bundle
 * entry. Message 0 carries special dates. On status 1 they are parsed with Gson into
 * tabs.specialDates and cached in the "specialdate" preferences, each date as a key with its type
 * as the value, plus "oldday". Message 1 carries prices, which are copied into static fields of
 * RideTimeSelectFragmentTabs before fragment 0 is shown. Both cases cancel the shared loading
 * dialog.
 */
package com.minovio;

import android.os.Bundle;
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
 * Handler:获得服务器返回数据
 *
 */
class RideTimeSelectHandler extends Handler {
	final RideTimeSelectFragmentTabs tabs;

	RideTimeSelectHandler(RideTimeSelectFragmentTabs tabs) {
		super();
		this.tabs = tabs;

	}

	@Override
	public void handleMessage(Message msg) {
		String str = "";
		JSONObject jsonobj;
		Bundle data = msg.getData();
		str = data.getString("str");

		switch (msg.what) {

		case 0:// 特殊日期请求响应
			Logger.logError("TAG 获取特殊日期json=", str);
			// Failures of the special-date request show no toast; network, empty and "null"
			// replies only close the dialog.
			if (!"联网失败".equals(str) && str != null && !"".equals(str) && !str.equals("null")) {
				try {
					jsonobj = new JSONObject(str);
					if (!jsonobj.get("status").equals("0") && jsonobj.get("status").equals("1")) {
						com.google.gson.Gson gson = new com.google.gson.Gson();
						Type type = new SpecialDateTypeToken(this).getType();
						tabs.specialDates = new ArrayList<SpecialDate>();
						tabs.specialDates = gson.fromJson(jsonobj.getString("list"), type);
						String oldday;
						String specialdate;
						if (tabs.specialDates != null && !tabs.specialDates.equals("")) {

							// oldday records the day of this fetch as returned by
							// DateUtil.getCompactDate.
							oldday = DateUtil.getCompactDate();
							PreferencesUtils.putString(tabs, "specialdate", "oldday", oldday);

							for (SpecialDate specialDate : tabs.specialDates) {
								specialdate = specialDate.getDate();
								// Only dates in this reply are written, so keys cached from
								// earlier replies stay in the preferences.
								PreferencesUtils.putString(tabs, "specialdate", specialdate, specialDate.getType());
							}
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			RideTimeSelectFragmentTabs.loadingDialog.cancel();

			break;

		case 1:// 价格请求响应
			Logger.logError("TAG 单次价格=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(tabs, "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)&&!str.equals("null")) {
					try {
						jsonobj = new JSONObject(str);
						if (jsonobj.get("status").equals("0")) {
							ToastUtils.showShort(tabs, jsonobj.getString("msg").trim());
						} else if (jsonobj.get("status").equals("1")) {
							// get().toString() turns numeric JSON values into text, for example
							// 12.5 becomes "12.5". A missing key throws JSONException, leaving the
							// earlier fields updated and skipping showFragment.
							RideTimeSelectFragmentTabs.dayPrice = jsonobj.get("price").toString();// 解析数据
							RideTimeSelectFragmentTabs.weekPrice = jsonobj.get("weekPrice").toString();
							RideTimeSelectFragmentTabs.monthPrice = jsonobj.get("monthPrice").toString();
							RideTimeSelectFragmentTabs.limitDayPrice = jsonobj.get("limitPrice").toString();
							RideTimeSelectFragmentTabs.weekReturnPrice = jsonobj.get("weekReturnPrice").toString();
							RideTimeSelectFragmentTabs.monthReturnPrice = jsonobj.get("monthReturnPrice").toString();
							RideTimeSelectFragmentTabs.limitDayReturnPrice = jsonobj.get("limitReturnPrice").toString();
							// Fragment 0 is shown only after all seven price fields have been
							// assigned.
							tabs.showFragment(0);// 显示默认选中的内容

						} else {

							ToastUtils.showShort(tabs, "服务器异常~~~");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					ToastUtils.showShort(tabs, "服务器异常~~~");
				}
			}

			RideTimeSelectFragmentTabs.loadingDialog.cancel();
			break;

		default:
			break;
		}

	}

}
