/*
 * Requests one page of custom-route applications on a background thread. The constructor captures
 * the status filter and the paging values as strings. run() adds the phone number and password
 * stored in "mydata", posts everything to the custom list endpoint and sends the response to the
 * handler under the key "str" with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 --- 获取定制线路申请列表 **/
class ApplyListThread extends Thread {

	final ApiClient client;

	private final String status;
	private final String pageNo;
	private final String pageCount;
	private final Handler handler;

	ApplyListThread(ApiClient client, String status,
			String pageNo, String pageCount, Handler handler) {
		this.client = client;
		this.status = status;
		this.pageNo = pageNo;
		this.pageCount = pageCount;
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
		params.add(new BasicNameValuePair("status", status));
		// The paging keys are sent with exactly these spellings, "pagination.pageNO" and
		// "pagination.pageCount", so editing them changes the form fields the request carries.
		params.add(new BasicNameValuePair("pagination.pageNO", pageNo));
		params.add(new BasicNameValuePair("pagination.pageCount", pageCount));

		String str = HttpUtils.postForm(client.context, ApiUrls.customListUrl,
				params);

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
