/*
 * Handles the reply to the final registration request on the main thread, reading the raw text
 * from the "str" Bundle entry of message 0. On status 1 it stores the returned account fields in
 * the "mydata" preferences and blanks the saved home and work locations. It then clears the
 * feedback conversation entry, deletes the avatar file, opens MainActivity and calls
 * ExitApplication's exitApp. Status 0 and all other replies only show a toast, and the loading
 * dialog is cancelled after every branch.
 */
package com.minovio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.ExitApplication;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler:注册账号请求响应
 *
 */
class RegisterEndHandler extends Handler {
	final Register_EndActivity activity;

	RegisterEndHandler(Register_EndActivity activity) {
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
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						jsonobj = new JSONObject(str);
						if (jsonobj.get("status").equals("0")) {
							ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
						} else if (jsonobj.get("status").equals("1")) {
							ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
							// Each getString throws JSONException if its key is absent, which
							// jumps to the catch after the earlier keys are saved. For example, a
							// missing "sex" leaves name, phonenum, islogin, password and id
							// already written.
							PreferencesUtils.putString(activity, "mydata", "name", jsonobj.getString("name")); // 注册成功
							PreferencesUtils.putString(activity, "mydata", "phonenum", jsonobj.getString("passport")); // 注册成功
							PreferencesUtils.putString(activity, "mydata", "islogin", "true"); // 注册成功
							PreferencesUtils.putString(activity, "mydata", "password", jsonobj.getString("password")); // 注册成功
							PreferencesUtils.putString(activity, "mydata", "id", jsonobj.getString("id")); // 注册成功
							PreferencesUtils.putString(activity, "mydata", "sex", jsonobj.getString("sex")); // 注册成功
							// Home and work locations are overwritten with empty strings,
							// replacing any values saved earlier on this device.
							PreferencesUtils.putString(activity, "location", "homelocation", ""); // 注册成功
							PreferencesUtils.putString(activity, "location", "homelongitude", ""); // 注册成功
							PreferencesUtils.putString(activity, "location", "homelatitude", ""); // 注册成功
							PreferencesUtils.putString(activity, "location", "worklocation", ""); // 注册成功
							PreferencesUtils.putString(activity, "location", "worklongitude", ""); // 注册成功
							PreferencesUtils.putString(activity, "location", "worklatitude", ""); // 注册成功
							// avatarPath comes from the activity, and the file is removed only if
							// it exists.
							File file = new File(activity.avatarPath);
							PreferencesUtils.putString(activity, "umeng_feedback_conversations", "", "");// 删除友盟会话id
							if (file.exists()) {// 删除用户头像
								file.delete();

							}
							Intent intent = new Intent(activity, MainActivity.class);
							activity.startActivity(intent);// 打开主页面
							ExitApplication.getInstance().exitApp();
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
			// Cancelled after every branch, including a caught JSONException, so the dialog is
			// closed whatever the reply was.
			Register_EndActivity.loadingDialog.cancel();
			break;
		default:
			break;
		}

	}
}
