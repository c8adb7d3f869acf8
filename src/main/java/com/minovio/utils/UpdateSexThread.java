/*
 * Changes the user's sex on a background thread. run() posts the stored phone number, password and
 * name together with the new sex to the user update endpoint, then passes the response to the
 * handler with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 修改性别 **/
class UpdateSexThread extends Thread {

	final ApiClient client;

	private final String sex;
	private final Handler handler;

	UpdateSexThread(ApiClient client, String sex, Handler handler) {
		this.client = client;
		this.sex = sex;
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
		// The name already stored in "mydata" is sent with the new sex, because both fields share
		// updateUserUrl. UpdateNameThread does the reverse and resends the stored sex.
		params.add(new BasicNameValuePair("name", PreferencesUtils.getString(
				client.context, "mydata", "name")));
		params.add(new BasicNameValuePair("sex", sex));

		String str = HttpUtils.postForm(client.context,
				ApiUrls.updateUserUrl, params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// Code 0 lets the handler pick out the reply to this update.
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
