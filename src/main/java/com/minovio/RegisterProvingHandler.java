/*
 * Drives the verification-code step of registration on the main thread. Message 0 is the reply to
 * a send-code request; on status 1 it disables the send button and starts a Timer whose
 * CaptchaCountdownTask posts message 1 every second. Message 1 lowers countdown, shows the
 * remaining seconds, and at zero re-enables the button and cancels the timer. Message 2 is the
 * reply to code verification; on status 1 it opens Register_EndActivity with the phone number and
 * the entered code.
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
 * Handler:从后台获的数据
 *
 */
class RegisterProvingHandler extends Handler {
	final RegisterProvingActivity activity;
	RegisterProvingHandler(RegisterProvingActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		String str = "";
		JSONObject jsonobj;
		Bundle data = msg.getData();
		switch (msg.what) {

		case 0:// 发送验证码请求响应
			str = data.getString("str");
			Logger.logError("TAG json=", str);
			// 发送失败时恢复发送按钮，成功时由倒计时结束后恢复
			activity.phone_send.setClickable(true);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else if (str == null || "".equals(str)) {
				ToastUtils.showShort(activity, "服务器异常~~~");
			} else {
				try {
					jsonobj = new JSONObject(str);
					if (jsonobj.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
					} else if (jsonobj.get("status").equals("1")) {
						ToastUtils.showShort(activity, jsonobj.getString("msg").trim()); // 收到验证码短信
						// Undoes the setClickable(true) above, so the button stays locked while
						// the countdown runs.
						activity.phone_send.setClickable(false);
						// Starting from 60, the first tick shows 59 and the sixtieth tick reaches
						// 0, which ends the countdown after about one minute.
						activity.countdown = 60;
						// Timer(true) runs its thread as a daemon, so it does not keep the process
						// alive.
						activity.timer = new Timer(true);// 启动倒计时
						activity.countdownTask = new CaptchaCountdownTask(this);
						// The first run comes after 1000 ms, then one run every 1000 ms.
						activity.timer.schedule(activity.countdownTask, 1000, 1000);
					} else {

						ToastUtils.showShort(activity, "服务器异常~~~");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			RegisterProvingActivity.loadingDialog.cancel();
			break;
		case 1:
			activity.countdown--;// 秒数减一
			if (activity.countdown > 0) {// 还未达到倒计时的限制秒数
				activity.phone_send.setText("重新发送（" + activity.countdown + "）");
			} else {// 倒计时结束，恢复发送按钮

				activity.phone_send.setText("重新发送");
				activity.phone_send.setClickable(true);
				// Cancelling stops further ticks; a later successful send creates a fresh Timer
				// and task.
				activity.timer.cancel();
			}
			break;

		case 2:// 验证码验证
			str = data.getString("str");
			Logger.logError("TAG json=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						jsonobj = new JSONObject(str);
						if (jsonobj.get("status").equals("0")) {
							ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
						} else if (jsonobj.get("status").equals("1")) {
							Intent intent = new Intent(activity, Register_EndActivity.class); // 跳到注册最后一步
							intent.putExtra("phonenum", activity.phonenum); // 传递电话号码
							// The code is read from the static captcha field of
							// RegisterProvingActivity when the verification reply arrives.
							intent.putExtra("captcha", RegisterProvingActivity.captcha.getText().toString().trim());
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
			// Runs after every verification outcome, so the dialog closes even on failure.
			RegisterProvingActivity.loadingDialog.cancel();
			break;
		default:
			break;
		}

	}
}
