/*
 * Changes the user's nickname on a background thread. run() posts the stored phone number,
 * password and sex together with the new name to the user update endpoint, then passes the
 * response to the handler with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 修改昵称 **/
class UpdateNameThread extends Thread {

	final ApiClient client;

	private final String name;
	private final Handler handler;

	UpdateNameThread(
			ApiClient client, String name, Handler handler) {
		this.client = client;

		this.name = name;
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
		// The sex already stored in "mydata" is sent along with the new name, because both fields
		// go to updateUserUrl. UpdateSexThread does the reverse and resends the stored name.
		params.add(new BasicNameValuePair("sex",
				PreferencesUtils.getString(client.context, "mydata", "sex")));
		params.add(new BasicNameValuePair("name", name));

		String str = HttpUtils.postForm(client.context,
				ApiUrls.updateUserUrl, params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// Code 0 is how the handler identifies the reply to this name update.
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
