/*
 * Fetches the user's account data on a background thread. run() posts the phone number and
 * password stored in the "mydata" preferences to the user index endpoint. It then hands the raw
 * response string to the caller's handler.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 --- 获取帐户信息 **/
class AccountQueryThread extends Thread {

	/**
	 * Only its context is read, both to open the preferences and to make the request.
	 */
	final ApiClient client;

	private final Handler handler;

	AccountQueryThread(ApiClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(client.context, "mydata",
						"phonenum")));
		params.add(new BasicNameValuePair("password",

		PreferencesUtils.getString(client.context, "mydata", "password")));

		String str = HttpUtils.postForm(client.context,
				ApiUrls.userIndexUrl, params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// Code 3 is the value a handler checks to pick this reply out from others it receives.
		msg.what = 3;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
