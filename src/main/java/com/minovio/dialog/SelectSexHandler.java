/*
 * Processes the server reply to a gender update. For what 0 it reads the "str" string from the
 * message data and shows a toast for a network failure, an empty or unparseable reply, or the
 * server's own msg. On status "1" it saves dialog.sex under "mydata"/"sex" and closes the dialog.
 * The loading dialog is cancelled after every what-0 message.
 */
package com.minovio.dialog;

import android.os.Handler;
import android.os.Message;

import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SelectSexHandler extends Handler {
	final SelectSexDialog dialog;

	SelectSexHandler(SelectSexDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		String json = null;
		switch (msg.what) {
		// Other message codes are ignored, which also leaves the loading dialog showing.
		case 0:
			json = msg.getData().getString("str");// 服务器返回的字符串
			Logger.logError("TAG 修改性别json=",json);
			// The reply string 联网失败 is the marker for a failed connection, and it is checked
			// before any JSON parsing.
			if ("联网失败".equals(json)) {
				ToastUtils.showShort(dialog,"网络异常，数据获取失败");
			} else if(json!= null&&!"".equals(json)&&!json.equals("null")){
				try {
					JSONObject jsonObject = new JSONObject(json);
					// status is compared as a string, so a numeric 1 in the JSON would match
					// neither branch and would fall to the generic server-error toast.
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(dialog,
								jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {
						// The preference is only written after the server confirms success, so
						// local and server values stay in step.
						PreferencesUtils.putString(dialog, "mydata", "sex", dialog.sex);
						ToastUtils.showShort(dialog,
								jsonObject.getString("msg").trim());
						
						dialog.finish();
					} else {
						ToastUtils.showShort(dialog,"服务器异常~~~");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				ToastUtils.showShort(dialog,"服务器异常~~~");
			}
			dialog.loadingDialog.cancel();
			break;
		}
	}
}
