/*
 * Handles the server reply to an add-station request on the UI thread. A what-0 message carries
 * the reply text under "str", and each outcome is reported with a toast. Status "1" also closes
 * the activity. The loading dialog is cancelled at the end of the what-0 branch, whichever toast
 * was shown.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请添加站点后的返回数据处理
 */
class AddStationHandler extends Handler {
	final AddStationActivity activity;


	AddStationHandler(AddStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0: {
			String str = msg.getData().getString("str");

			Logger.logError("TAG 添加站点=","11=="+str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else if (str != null && !"".equals(str)&&!str.equals("null")) {

				try {
					JSONObject jsonObject = new JSONObject(str);
					// get returns an Object, so only the string values "0" and "1" match; a
					// numeric status falls through to the generic server-error toast.
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
						activity.finish();
					} else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showShort(activity, "服务器异常~~~");
			}
			activity.loadingDialog.cancel();
		}
			break;

		default: break;
		}
	}

}
