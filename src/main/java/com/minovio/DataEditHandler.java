/*
 * Handles the avatar upload reply posted as message 0, with the body under Bundle key "str".
 * Network failure, an empty or "null" body and unknown status values each show a fixed toast.
 * Status "0" shows the server msg, and status "1" calls saveAvatar before showing it. The
 * activity's progress dialog is cancelled after every branch.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 提交头像
 * 
 * @ClassName: DataEditHandler
 */
class DataEditHandler extends Handler {
	final DataEditActivity activity;

	DataEditHandler(DataEditActivity dataeditactivity) {
		activity = dataeditactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String str = msg.getData().getString("str");
			Logger.logError("TAG 提交头像json=", "11==" + str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else if (str == null || "".equals(str) || str.equals("null")) {
				ToastUtils.showShort(activity, "服务器异常~~~");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(str);
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {
						// saveAvatar is reached only on status "1", after the server has accepted
						// the upload.
						activity.saveAvatar();
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					} else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			activity.progressDialog.cancel();
			break;
		}
	}
}
