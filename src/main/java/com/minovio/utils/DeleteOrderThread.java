/*
 * Cancels an order on a background thread. run() posts the stored phone number and password with
 * the given order id to the order delete endpoint, then passes the response string to the handler
 * under "str" with what 1.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 取消订单 **/
class DeleteOrderThread extends Thread {

	final ApiClient client;

	private final String id;
	private final Handler handler;

	DeleteOrderThread(ApiClient client, String id,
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
		// The id is sent exactly as the caller passed it, with no check here for null or empty
		// values.
		params.add(new BasicNameValuePair("id", id));

		String str = HttpUtils.postForm(client.context,
				ApiUrls.orderDeleteUrl, params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// A handler that serves several requests uses code 1 to recognise this cancel reply.
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
