/*
 * Reacts to the new-password reply, posted as message 0 with the body under Bundle key "str".
 * Status "0" or an unexpected reply only shows a toast, so the user stays on the screen and can
 * retry. Status "1" shows the server msg, opens MainActivity and then calls ExitApplication's
 * exitApp. The activity's static loading dialog is cancelled whichever branch ran.
 */
package com.minovio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.ExitApplication;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 提交新密码
 * 
 * @ClassName: ForgetPsdEndHandler 
 */
class ForgetPsdEndHandler extends Handler {
	final ForgetPsd_EndActivity activity;

	ForgetPsdEndHandler(ForgetPsd_EndActivity forgetpsd_endactivity) {
		activity = forgetpsd_endactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 0:
			String str = b.getString("str");
			Logger.logError("TAG 提交密码json=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else if (str == null || "".equals(str)) {
				ToastUtils.showShort(activity, "服务器异常~~~");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(str);
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());

						// 重置成功，跳转到MainActivity
						Intent i = new Intent(activity, MainActivity.class);
						// The start request is issued before exitApp, so it is already queued when
						// exitApp runs.
						activity.startActivity(i);
						ExitApplication.getInstance().exitApp();
					} else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ForgetPsd_EndActivity.loadingDialog.cancel();
			break;
		}
	}
}
