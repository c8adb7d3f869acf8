/*
 * Fetches coupons with a given status on a worker thread. run() posts the stored phone number and
 * password plus the status, then sends the response text to the Handler as message 0 under "str".
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 按状态请求优惠券列表
class CouponListThread extends Thread {
	private final String status;
	private final Handler handler;
	final ApiClient client;

	/**
	 * Only stores values; no request is sent until start() is called.
	 */
	CouponListThread(ApiClient client,String status, Handler handler) {
		this.client = client;
		this.status = status;
		this.handler = handler;
	}

	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(client.context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(client.context, "mydata", "password")));
		// The status goes out exactly as passed; this class does not check it.
		params.add(new BasicNameValuePair("status",status));
		String json = HttpUtils.postForm(client.context, ApiUrls.couponListUrl, params);
		
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("str", json);
		m.what = 0;
		m.setData(b);
		handler.sendMessage(m);
	}
}
