/*
 * Submits a custom route request on a worker thread. The constructor keeps the applicant's name
 * and mobile, the start and end coordinates, addresses and times, and a line type. run() builds a
 * form with the stored phone number and password first, posts it, and passes the response text to
 * the caller's Handler as message 0 under "str".
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 提交定制线路
class ApplyNewLineThread extends Thread {

	private final String startLongitude;
	private final String startLatitude;
	private final String startAddress;
	private final String endLongitude;
	private final String endLatitude;
	private final String endAddress;
	private final String startTime;
	private final String endTime;
	private final String mobile;
	private final String name;
	private final Handler handler;
	/**
	 * The only non-string field; run() sends it as decimal text.
	 */
	private final int lineType;

	final ApiClient client;

	/**
	 * Parameter order differs from the field order: name and mobile come first, and each time
	 * follows its address. Every argument except lineType is a String, so the compiler does not
	 * catch swapped arguments.
	 */
	ApplyNewLineThread(ApiClient client, String name, String mobile,
			String startLongitude, String startLatitude, String startAddress,
			String startTime, String endLongitude, String endLatitude,
			String endAddress, String endTime, int lineType, Handler handler) {
		this.client = client;
		this.name = name;
		this.mobile = mobile;
		this.startLongitude = startLongitude;
		this.startLatitude = startLatitude;
		this.startAddress = startAddress;
		this.startTime = startTime;

		this.endLongitude = endLongitude;
		this.endLatitude = endLatitude;
		this.endAddress = endAddress;
		this.endTime = endTime;
		this.lineType = lineType;

		this.handler = handler;
	}

	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", PreferencesUtils
				.getString(client.context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password", PreferencesUtils
				.getString(client.context, "mydata", "password")));
		// The remark is always the fixed text "android", not a caller value.
		params.add(new BasicNameValuePair("custom.remark", "android"));
		params.add(new BasicNameValuePair("custom.name", name));
		params.add(new BasicNameValuePair("custom.mobile", mobile));
		params.add(new BasicNameValuePair("custom.startLongitude",
				startLongitude));
		params.add(new BasicNameValuePair("custom.startLatitude", startLatitude));
		params.add(new BasicNameValuePair("custom.startAddress", startAddress));
		params.add(new BasicNameValuePair("custom.startTime", startTime));
		params.add(new BasicNameValuePair("custom.endLongitude", endLongitude));
		params.add(new BasicNameValuePair("custom.endLatitude", endLatitude));
		params.add(new BasicNameValuePair("custom.endAddress", endAddress));
		params.add(new BasicNameValuePair("custom.endTime", endTime));
		// lineType + "" turns the int into its decimal text, e.g. 2 becomes "2".
		params.add(new BasicNameValuePair("custom.lineType", lineType + ""));

		String json = HttpUtils.postForm(client.context, ApiUrls.customAddUrl, params);
		// Logged after the post, and only from index 2 on. This skips passport and password but
		// includes the fixed remark.
		Logger.logError("TAG params==",params.subList(2, params.size()).toString());
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("str", json);
		m.what = 0;
		m.setData(b);
		handler.sendMessage(m);
	}
}
