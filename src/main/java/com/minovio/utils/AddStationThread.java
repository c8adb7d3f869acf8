/*
 * Adds start and end points to a line on a worker thread. The constructor only stores the line id
 * and both ends' coordinates and addresses. When start() runs run(), it puts the stored phone
 * number and password in front of those fields, posts the form, and hands the response text to the
 * caller's Handler.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 添加站点接口
class AddStationThread extends Thread {
	private final String lineId;
	private final String startLongitude;
	private final String startLatitude;
	private final String startAddress;
	private final String endLongitude;
	private final String endLatitude;
	private final String endAddress;
	private final Handler handler;
	final ApiClient client;

	AddStationThread(ApiClient client, String lineId,String startLongitude,
			String startLatitude,String startAddress,
			String endLongitude,String endLatitude,String endAddress,Handler handler) {
		this.client = client;
		this.lineId=lineId;
		this.startLongitude=startLongitude;
		this.startLatitude=startLatitude;
		this.startAddress=startAddress;
		this.endLongitude=endLongitude;
		this.endLatitude=endLatitude;
		this.endAddress=endAddress;
		this.handler = handler;
	}

	public void run() {
		// The thread was built without a Runnable, so this call does nothing.
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(client.context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(client.context, "mydata", "password")));
		params.add(new BasicNameValuePair("custom.lineId", lineId));
		params.add(new BasicNameValuePair("custom.startLongitude", startLongitude));
		params.add(new BasicNameValuePair("custom.startLatitude", startLatitude));
		params.add(new BasicNameValuePair("custom.startAddress", startAddress));
		params.add(new BasicNameValuePair("custom.endLongitude", endLongitude));
		params.add(new BasicNameValuePair("custom.endLatitude", endLatitude));
		params.add(new BasicNameValuePair("custom.endAddress", endAddress));
		
		
		// Logs the list from index 2 on, which leaves the first two pairs, passport and password,
		// out of the log; adding pairs before them would shift what gets logged.
		Logger.logError("添加站点==",params.subList(2, params.size()).toString());
		String json = HttpUtils.postForm(client.context, ApiUrls.customAddStationUrl, params);
		
		// The reply arrives on the Handler's thread with what = 0 and the raw response under the
		// key "str".
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("str", json);
		m.what = 0;
		m.setData(b);
		handler.sendMessage(m);
	}
}
