/*
 * Submits an order on a background thread. The constructor captures thirteen order values as
 * strings. run() puts the stored passport and password ahead of them and posts the form to the
 * order add endpoint. It logs everything after the credentials and sends the response string to
 * the handler as "str" with what 2.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 提交订单 **/
class SubmitOrderThread extends Thread {

	final ApiClient client;

	private final String lineId;
	private final String fromDate;
	private final String toDate;
	private final String getOnStation;
	private final String getOffStation;
	private final String returnGetOnStation;
	private final String returnGetOffStation;
	private final String couponId;
	private final String type;
	private final String style;
	private final String strDate;
	private final String strType;
	private final String number;
	private final Handler handler;

	/**
	 * All arguments are positional strings. The station pairs come outbound first, then return, so
	 * mixing them up sends stations under the wrong order.* field names without any error.
	 */
	SubmitOrderThread(ApiClient client, String lineId,
			String fromDate, String toDate, String getOnStation,
			String getOffStation, String returnGetOnStation,
			String returnGetOffStation, String couponId, String type,
			String style, String strDate, String strType, String number,
			Handler handler) {

		this.client = client;

		this.lineId = lineId;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.getOnStation = getOnStation;
		this.getOffStation = getOffStation;
		this.returnGetOnStation = returnGetOnStation;
		this.returnGetOffStation = returnGetOffStation;
		this.couponId = couponId;
		this.type = type;
		this.style = style;
		this.strDate = strDate;
		this.strType = strType;
		this.number = number;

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
				PreferencesUtils.getString(client.context, "mydata",
						"password")));

		// Route, dates and all four stations go under "order."-prefixed keys, while couponId,
		// type, style, strDate, strType and number use plain keys. The shared fields match the
		// names used in PreOrderQueryThread.
		params.add(new BasicNameValuePair("order.lineId", lineId));
		params.add(new BasicNameValuePair("order.fromDate", fromDate));
		params.add(new BasicNameValuePair("order.toDate", toDate));
		params.add(new BasicNameValuePair("order.getOnStation", getOnStation));
		params.add(new BasicNameValuePair("order.getOffStation", getOffStation));
		params.add(new BasicNameValuePair("order.returnGetOnStation",
				returnGetOnStation));
		params.add(new BasicNameValuePair("order.returnGetOffStation",
				returnGetOffStation));
		params.add(new BasicNameValuePair("couponId", couponId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("style", style));
		params.add(new BasicNameValuePair("strDate", strDate));
		params.add(new BasicNameValuePair("strType", strType));
		params.add(new BasicNameValuePair("number", number));

		// The log call after the post uses subList(2, 15). That logs the thirteen order values and
		// leaves out the passport and password at indexes 0 and 1.
		String str = HttpUtils.postForm(client.context,
				ApiUrls.orderAddUrl, params);

		// 账号和密码不写入日志
		Logger.logError("TAG 提交订单 params==",
				params.subList(2, params.size()).toString());

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		// Code 2 is the value a handler must check to recognise the reply to a submitted order.
		msg.what = 2;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
