/*
 * Uploads a profile image, already encoded by the caller as a Base64 string, on a background
 * thread. run() posts it with the stored user id and password to the head-image upload endpoint.
 * The raw response goes to the handler under "str" with what 0.
 */
package com.minovio.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 上传头像，通过图片获取编码 **/
class UploadAvatarThread extends Thread {

	final ApiClient client;

	private final String imageBase64;
	private final Handler handler;

	UploadAvatarThread(ApiClient client, String imageBase64,
			Handler handler) {
		this.client = client;
		this.imageBase64 = imageBase64;
		this.handler = handler;
	}

	@Override
	public void run() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The user is identified by the stored "id" preference here, not by the phone number that
		// most other account requests in this package send, though the stored password is still
		// sent with it.
		params.add(new BasicNameValuePair("id",
				PreferencesUtils.getString(client.context, "mydata", "id")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(client.context, "mydata",
						"password")));
		params.add(new BasicNameValuePair("imageBase64", imageBase64));

		String response = HttpUtils.postForm(client.context,
				ApiUrls.uploadHeadUrl, params);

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
