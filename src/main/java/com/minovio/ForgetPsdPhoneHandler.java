/*
 * Handles the phone-number check, posted as message 0 with the body under Bundle key "str".
 * Network failure, an empty or "null" body, status "0" and unknown statuses each end in a toast.
 * Status "1" opens ForgetPsdProvingActivity with the entered number. The activity's static
 * progress dialog is cancelled after every branch.
 */
package com.minovio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 验证手机号可用
 * 
 * @ClassName: ForgetPsdPhoneHandler 
 */
class ForgetPsdPhoneHandler extends Handler {
	final ForgetPsdPhoneActivity activity;

	ForgetPsdPhoneHandler(ForgetPsdPhoneActivity forgetpsdphoneactivity) {
		activity = forgetpsdphoneactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String str = msg.getData().getString("str");
			Logger.logError("TAG json=", str);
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

						// 手机号存在，进入下一页
						Intent i = new Intent(activity, ForgetPsdProvingActivity.class);
						// The number is re-read and trimmed from the edit field when the reply
						// arrives, so text changed while the request was pending is what is passed
						// on as "phonenum".
						i.putExtra("phonenum", activity.phoneEdit.getText().toString().trim());
						activity.startActivity(i);
					} else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ForgetPsdPhoneActivity.progressDialog.cancel();
			break;
		}
	}
}
