/*
 * Asks the server to send a verification code to the given passport, on a background thread. The
 * passport comes from the caller, not from preferences, so the request does not depend on stored
 * account data. The raw response reaches the handler under "str" with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 调用发送验证码接口，通过异步机制发送验证码 **/
class SendCaptchaThread extends Thread {

	final ApiClient client;

	private final String passport;
	private final Handler handler;

	SendCaptchaThread(ApiClient client, String passport,
			Handler handler) {
		this.client = client;
		this.passport = passport;
		this.handler = handler;
	}

	@Override
	public void run() {

		// Unlike most threads in this package, run() does not call super.run(). Thread.run() does
		// nothing for a subclass built without a Runnable, so leaving it out has no effect.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("passport", passport));
		params.add(new BasicNameValuePair("type", "0")); // 获取验证码

		// POST the data in params to the desired URL

		String response = HttpUtils.postForm(client.context,
				ApiUrls.userCaptchaUrl, params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		// 设置消息内容，这里是服务器返回的字符串
		bundle.putString("str", response);

		// 用来标注线程（消息）
		msg.what = 0;

		// 将bundle消息内容设置为msg的data
		msg.setData(bundle);

		// 将定义的bundle消息通过handler发送
		handler.sendMessage(msg);
	}
}
