/*
 * Fetches the details of one order by its id on a background thread. run() posts the stored phone
 * number and password with the id to the order lookup endpoint, then sends the response string to
 * the handler under "str" with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 根据订单Id获取订单中的详细信息 **/
class OrderDetailThread extends Thread {

	final ApiClient client;

	private final String id;
	private final Handler handler;

	OrderDetailThread(ApiClient client, String id,
			Handler handler) {

		this.client = client;
		this.id = id;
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
		// The id is sent just as it was given, with no check here for null or empty values.
		params.add(new BasicNameValuePair("id", id));

		String str = HttpUtils.postForm(client.context,
				ApiUrls.orderGetByIdUrl, params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// The handler matches on code 0 to route this detail reply to its own handling.
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
