/*
 * Loads the favorites list on a worker thread. run() posts only the stored phone number and
 * password, then hands the response text to the Handler as message 0 under "str".
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//我的收藏
class FetchFavoritesThread extends Thread {
	private final Handler handler;
	final ApiClient client;

	FetchFavoritesThread(ApiClient client, Handler handler) {
		this.client = client;
		this.handler = handler;
	}

	public void run() {
		super.run();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(client.context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(client.context, "mydata", "password")));

		String json = HttpUtils.postForm(client.context, ApiUrls.collectionListUrl, params);
		// The list holds just two entries, so subList(2, 2) is empty and this always logs "[]".
		Logger.logError("TAG 获取我的收藏params==",params.subList(2, params.size()).toString());
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("str", json);
		m.what = 0;
		m.setData(b);
		handler.sendMessage(m);
	}
}
