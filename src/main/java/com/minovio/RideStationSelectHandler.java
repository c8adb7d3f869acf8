/*
 * Applies the server's auto-matched stations on the main thread. On status 1, the "str" reply of
 * message 0 names the outbound and return start and end stations. Each name is looked up by exact
 * match in detailsList or returnDetailsList, and the found LineDetails are stored on the activity;
 * the names fill upValueText and downValueText. Status 0 shows the message and placeholder text in
 * both rows, and the loading dialog is cancelled afterwards.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler:获取服务器返回数据
 *
 */
class RideStationSelectHandler extends Handler {
	final RideStationSelectActivity activity;

	RideStationSelectHandler(RideStationSelectActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		String startstation;
		String endstation;
		String returnstartstation;
		String returnendstation;
		String str = "";
		JSONObject jsonobj;
		Bundle data = msg.getData();
		// msg.getData creates an empty Bundle when none is set, so a missing entry yields null,
		// which case 0 answers with the generic error toast.
		str = data.getString("str");
		switch (msg.what) {

		/**
		 * 从后台获取附近站点
		 */
		case 0:// 获取自动匹配站点
			Logger.logError("TAG 自动匹配附近站=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str) && !str.equals("null")) {
					try {
						jsonobj = new JSONObject(str);
						if (jsonobj.get("status").equals("0")) {
							ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
							activity.upValueText.setText("暂无匹配站点");
							activity.downValueText.setText("暂无匹配站点");

						} else if (jsonobj.get("status").equals("1")) {
							startstation = jsonobj.get("startStation").toString();
							endstation = jsonobj.get("endStation").toString();
							int count = activity.detailsList.size();
							// If no entry matches, startStation and endStation keep their previous
							// values; with duplicate names the last match wins.
							for (int i = 0; i < count; i++) {
								if (activity.detailsList.get(i).getStation().equals(startstation)) {
									activity.startStation = activity.detailsList.get(i);
								}
								if (activity.detailsList.get(i).getStation().equals(endstation)) {
									activity.endStation = activity.detailsList.get(i);
								}
							}

							// The row shows text only when both names are non-empty, for example
							// "A--B".
							if (!startstation.equals("") && !endstation.equals("")) {
								activity.upValueText.setText(startstation + "--" + endstation);// 赋值
							} else {
								activity.upValueText.setText("暂无匹配站点");
							}

							// A returnId of "0" hides one row: lineType "1" hides the return row,
							// and any other lineType hides the outbound row.
							if(activity.returnId.equals("0")){
								if(activity.lineType.equals("1")){
									activity.downLineLayout.setVisibility(View.GONE);
								}else{
									activity.upLineLayout.setVisibility(View.GONE);
								}
								
							}
							// Return stations are read even when a row was hidden, so the reply
							// must still carry these keys, or get throws JSONException and the
							// rest is skipped.
							returnstartstation = jsonobj.get("returnStartStation").toString();
							returnendstation = jsonobj.get("returnEndStation").toString();
							int length = activity.returnDetailsList.size();
							for (int i = 0; i < length; i++) {
								if (activity.returnDetailsList.get(i).getStation().equals(returnstartstation)) {
									activity.startReturnStation = activity.returnDetailsList.get(i);
								}
								if (activity.returnDetailsList.get(i).getStation().equals(returnendstation)) {
									activity.endReturnStation = activity.returnDetailsList.get(i);
								}
							}

							if (!returnstartstation.equals("") && !returnendstation.equals("")) {
								activity.downValueText.setText(returnstartstation + "--" + returnendstation);// 赋值
							} else {
								activity.downValueText.setText("暂无匹配站点");
							}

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
			activity.loadingDialog.cancel();
			break;

		default:
			break;
		}

	}
}
