/*
 * Deletes custom route entries on a worker thread. run() posts the stored phone number and
 * password with the given ids, then returns the response text to the Handler under "str".
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 删除我的定制
class DeleteApplyThread extends Thread {
	private final String ids;
	private final Handler handler;
	final ApiClient client;

	DeleteApplyThread(ApiClient client, String ids, Handler handler) {
		this.client = client;
		this.ids = ids;
		this.handler = handler;
	}

	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(client.context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(client.context, "mydata", "password")));
		// ids goes out as a single field exactly as passed; this class neither splits nor joins
		// it.
		params.add(new BasicNameValuePair("ids", ids));
		String json = HttpUtils.postForm(client.context, ApiUrls.customDeleteUrl, params);
		
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("str", json);
		// Tagged what = 1 rather than 0, so a Handler that also receives other replies can branch
		// on it.
		m.what = 1;
		m.setData(b);
		handler.sendMessage(m);
	}
	
}
