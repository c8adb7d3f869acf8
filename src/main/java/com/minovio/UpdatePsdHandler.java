/*
 * Handles the change-password reply posted as message 0, with the body under Bundle key "str".
 * Status "1" shows the server msg, stores the returned "password" under "mydata" and finishes the
 * activity. Every other outcome only shows a toast and leaves the screen open. The static loading
 * dialog is cancelled at the end of every branch.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 修改密码
 * 
 * @ClassName: UpdatePsdHandler 
 */
class UpdatePsdHandler extends Handler {
	final UpdatePSD_Activity activity;

	UpdatePsdHandler(UpdatePSD_Activity updatepsd_activity) {
		activity = updatepsd_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 0:
			String str = b.getString("str");
			Logger.logError("TAG 重置密码=", str);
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
						// If "password" is missing, getString throws after the toast. Nothing is
						// then stored, the activity stays open, and the dialog is still cancelled
						// below.
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
						// 修改成功，把新密码保存到本地
						PreferencesUtils.putString(activity, "mydata",
								"password", jsonObject.getString("password"));
						UpdatePSD_Activity.loadingDialog.cancel();
						activity.finish();
					} else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			UpdatePSD_Activity.loadingDialog.cancel();
			break;
		}
	}

}
