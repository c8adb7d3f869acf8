/*
 * Handles the reply to the request for a verification code. Message 0 carries the raw text under
 * "str". Status 1 opens RegisterProvingActivity with the trimmed phone number, and status 0 toasts
 * the server message. The failure sentinel and empty, "null" or unrecognised replies toast an
 * error, and the loading dialog is cancelled in every case.
 */
package com.minovio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler:获得验证码请求响应
 *
 */
class RegisterPhoneHandler extends Handler {
	final RegisterPhoneActivity activity;
	RegisterPhoneHandler(RegisterPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String str = "";
		JSONObject jsonobj;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 0:
			str = data.getString("str");
			Logger.logError("TAG json=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else {
				// The literal text "null" is rejected alongside null and empty, since it cannot be
				// parsed as a JSONObject.
				if (str != null && !"".equals(str)&&!str.equals("null")) {
					try {
						jsonobj = new JSONObject(str);
						if (jsonobj.get("status").equals("0")) {
							ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
						} else if (jsonobj.get("status").equals("1")) {
							Intent intent = new Intent(activity, RegisterProvingActivity.class);// 跳到验证码页面
							// The number is reread from phoneNumtext when the reply arrives, so it
							// reflects the field's contents at that moment.
							intent.putExtra("phonenum", activity.phoneNumtext.getText().toString().trim());
							activity.startActivity(intent);
						} else {

							ToastUtils.showShort(activity, "服务器异常~~~");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					ToastUtils.showShort(activity, "服务器异常~~~");
				}
			}
			RegisterPhoneActivity.loadingDialog.cancel();
			break;

		default:
			break;
		}

	}
}
