/*
 * Fetches one line by its id on a worker thread. run() posts the stored phone number and password
 * with the id, then sends the response text to the Handler as message 0 under "str".
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 根据id查询单个线路
class QueryLineThread extends Thread {
	private final String lineId;
	private final Handler handler;
	final ApiClient client;

	QueryLineThread(ApiClient client, String lineId, Handler handler) {
		this.client = client;
		this.lineId = lineId;
		this.handler = handler;
	}

	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(client.context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(client.context, "mydata", "password")));
		// The key here is plain "lineId", unlike the "custom.lineId" key that AddStationThread
		// uses.
		params.add(new BasicNameValuePair("lineId", lineId));
		String json = HttpUtils.postForm(client.context, ApiUrls.lineGetByIdUrl, params);
		
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("str", json);
		m.what = 0;
		m.setData(b);
		handler.sendMessage(m);
	}
}
