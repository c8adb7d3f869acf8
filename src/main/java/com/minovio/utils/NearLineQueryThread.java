/*
 * Looks up routes near given start and end coordinates, one page at a time, on a background
 * thread. It sends no stored credentials. run() posts the nine constructor values to the
 * distance-based route list endpoint, logs them all and passes the response string to the handler
 * under "str" with what 1. Coordinates stay strings exactly as the caller gave them, so nothing
 * here parses them or checks their range.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 线程类 -- 根据距离获取附近线路列表 **/
class NearLineQueryThread extends Thread {

	final ApiClient client;

	private final String status;
	private final String type;
	private final String lineType;
	private final String startLongitude;
	private final String startLatitude;
	private final String endLongitude;
	private final String endLatitude;
	private final String pageNo;
	private final String pageCount;
	private final Handler handler;

	/**
	 * For each point the longitude comes before the latitude. All arguments are strings and
	 * positional, so swapping two of them sends values under the wrong form field names without
	 * any error.
	 */
	NearLineQueryThread(ApiClient client,
			String status, String type, String lineType, String startLongitude,
			String startLatitude, String endLongitude, String endLatitude,
			String pageNo, String pageCount, Handler handler) {
		this.client = client;

		this.status = status;
		this.type = type;
		this.lineType = lineType;
		this.startLongitude = startLongitude;
		this.startLatitude = startLatitude;
		this.endLongitude = endLongitude;
		this.endLatitude = endLatitude;
		this.pageNo = pageNo;
		this.pageCount = pageCount;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("lineType", lineType));
		params.add(new BasicNameValuePair("startLongitude", startLongitude));
		params.add(new BasicNameValuePair("startLatitude", startLatitude));
		params.add(new BasicNameValuePair("endLongitude", endLongitude));
		params.add(new BasicNameValuePair("endLatitude", endLatitude));
		params.add(new BasicNameValuePair("pagination.pageNO", pageNo));
		params.add(new BasicNameValuePair("pagination.pageCount", pageCount));

		String str = HttpUtils.postForm(client.context,
				ApiUrls.lineListByDistanceUrl, params);

		// The whole list is logged because it contains no passport or password.
		Logger.logError("TAG getNearLine_Two params==", params.toString());

		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("str", str);
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
