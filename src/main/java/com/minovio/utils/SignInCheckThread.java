/*
 * Checks whether the user has already signed in on a route, on a background thread. run() posts
 * the stored phone number and password with lineId to the have-brush endpoint, logs only lineId
 * and sends the response to the handler with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类：校验是否签到 **/
class SignInCheckThread extends Thread {

	final ApiClient client;

	private final String lineId;
	private final Handler handler;

	SignInCheckThread(ApiClient client, String lineId, Handler handler) {
		this.client = client;

		this.lineId = lineId;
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
		params.add(new BasicNameValuePair("lineId", lineId));

		// The log call after the post takes subList(2, 3), which is [lineId]. Indexes 0 and 1 hold
		// the credentials, so the order in which the parameters are added decides what gets
		// logged.
		String str = HttpUtils.postForm(client.context,
				ApiUrls.haveBrushUrl, params);
		// 账号和密码不写入日志
		Logger.logError("TAG 校验是否签到接口 params==",
				params.subList(2, params.size()).toString());

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// Code 0 lets the handler separate this sign-in check reply from the others it gets.
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
