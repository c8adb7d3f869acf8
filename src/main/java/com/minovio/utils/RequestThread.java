/*
 * Runs one HTTP request off the main thread and passes the response string back through a Handler.
 * A non-null parameter list selects a form POST made with the client's context; otherwise the
 * query string is sent as a GET. The reply arrives as a Message whose what is the caller's code
 * and whose data bundle holds the response under "str".
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.NameValuePair;

/** 线程类 -- 通用请求：有参数列表时POST表单，否则按查询串GET **/
class RequestThread extends Thread {

	final ApiClient client;

	private final String url;
	private final List<NameValuePair> params;
	private final String query;
	private final Handler handler;
	private final int what;

	RequestThread(ApiClient client, String url, List<NameValuePair> params,
			Handler handler, int what) {
		this(client, url, params, null, handler, what);
	}

	RequestThread(ApiClient client, String url, String query, Handler handler,
			int what) {
		this(client, url, null, query, handler, what);
	}

	private RequestThread(ApiClient client, String url,
			List<NameValuePair> params, String query, Handler handler, int what) {
		this.client = client;
		this.url = url;
		this.params = params;
		this.query = query;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void run() {
		super.run();
		String str;
		// Each public constructor sets only one of params and query, so params alone decides the
		// method.
		if (params != null) {
			str = HttpUtils.postForm(client.context, url, params);
		} else {
			str = HttpUtils.httpGet(url, query);
		}

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		msg.what = what;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
