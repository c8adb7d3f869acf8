/*
 * Drives the verification-code screen through three message kinds. Message 0 carries the resend
 * reply, message 1 is a countdown tick and message 2 carries the code-check reply. A successful
 * resend locks the send button and starts a 60-step, one-second countdown. A successful check
 * opens ForgetPsd_EndActivity with the phone number and the entered code.
 */
package com.minovio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 验证码输入
 * 
 * @ClassName: ForgetPsdProvingHandler
 */
class ForgetPsdProvingHandler extends Handler {
	final ForgetPsdProvingActivity activity;

	ForgetPsdProvingHandler(
			ForgetPsdProvingActivity forgetpsdprovingactivity) {
		activity = forgetpsdprovingactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 0:// 重新发送验证码的响应
			String sendResponse = b.getString("str");
			// 发送失败时恢复发送按钮，成功时由倒计时结束后恢复
			activity.sendButton.setClickable(true);
			if ("联网失败".equals(sendResponse)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else if (sendResponse == null || "".equals(sendResponse)) {
				ToastUtils.showShort(activity, "服务器异常~~~");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(sendResponse);
					// The server msg is toasted before the status is checked, so both success and
					// refusal show it.
					ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					if (jsonObject.get("status").equals("1")) {
						activity.sendButton.setClickable(false);
						activity.countdown = 60;
						// The Timer runs as a daemon thread (true); a new one is made for each
						// successful resend, and its first tick comes after 1000 ms.
						activity.timer = new Timer(true);
						activity.countdownTask = new CountdownTask(activity);
						activity.timer.schedule(activity.countdownTask, 1000, 1000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			// For example, starting from 60, the first tick shows 59, and the 60th tick reaches 0,
			// which restores the label and cancels the timer.
			activity.countdown--;
			if (activity.countdown > 0) {
				activity.sendButton.setText("重新发送（" + activity.countdown + "）");
			} else {
				activity.sendButton.setText("重新发送");
				activity.sendButton.setClickable(true);
				activity.timer.cancel();
			}
			break;

		case 2:
			String verifyResponse = b.getString("str");
			Logger.logError("TAG json=", verifyResponse);
			if ("联网失败".equals(verifyResponse)) {
				ToastUtils.showShort(activity,
						"网络异常，数据获取失败");
			} else if (verifyResponse == null || "".equals(verifyResponse)) {
				ToastUtils.showShort(activity,
						"服务器异常~~~");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(verifyResponse);
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity,
								jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {

						// 验证成功，进入下一页
						Intent i = new Intent(activity,
								ForgetPsd_EndActivity.class);
						i.putExtra("phonenum", activity.phoneNumber);
						// The code is read from the static captchaInput field when the reply
						// arrives.
						i.putExtra("captcha", ForgetPsdProvingActivity.captchaInput.getText()
								.toString().trim());
						activity.startActivity(i);
					} else {
						ToastUtils.showShort(activity,
								"服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ForgetPsdProvingActivity.loadingDialog.cancel();
			break;
		}
	}
}
