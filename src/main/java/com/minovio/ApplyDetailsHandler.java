/*
 * Handles the route-detail reply that a worker posts as message 0, with the body under Bundle key
 * "str". A network-failure text, an empty body and each JSON status get their own toast. Status
 * "1" fills the activity's address, time, name and phone views from the first element of "list".
 * The activity's static loading dialog is closed after every branch.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取我申请的线路详情
 * 
 * @ClassName: ApplyDetailsHandler 
 */
class ApplyDetailsHandler extends Handler {

	final ApplyDetailsActivity activity;

	ApplyDetailsHandler(ApplyDetailsActivity applydetailsactivity) {
		activity = applydetailsactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 0:
			String str = b.getString("str");
			Logger.logError("TAG 我申请的线路详情==", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			}else if (str == null || "".equals(str)) {
				ToastUtils.showShort(activity, "服务器异常~~");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(str);
					// Status is compared as a String, so it must arrive as a JSON string; a
					// numeric 0 or 1 matches neither branch and falls to the server-error toast.
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(activity, jsonObject.getString("msg").trim());
					}else if (jsonObject.get("status").equals("1")) {
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						// An empty "list" makes getJSONObject(0) throw JSONException, which is
						// caught below, so the views keep their old text.
						JSONObject jsonObject2 = jsonArray.getJSONObject(0);
						activity.startAddressView.setText(activity.buildLabelText("上车：", jsonObject2.get("startAddress").toString()));
						activity.endAddressView.setText(activity.buildLabelText("下车：", jsonObject2.get("endAddress").toString()));
						activity.startTimeView.setText(activity.buildLabelText("上班：", jsonObject2.get("startTime").toString()));
						activity.endTimeView.setText(activity.buildLabelText("下班：", jsonObject2.get("endTime").toString()));
						activity.nameView.setText(jsonObject2.get("name").toString());
						activity.phoneView.setText(jsonObject2.get("mobile").toString());
					}else {
						ToastUtils.showShort(activity, "服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// This runs after every branch, including a caught JSONException.
			ApplyDetailsActivity.loadingDialog.cancel();
			break;
		}
	}
}
