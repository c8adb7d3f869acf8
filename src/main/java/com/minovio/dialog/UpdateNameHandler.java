/*
 * Processes the server reply to a name update. For what 0 it reads the "str" string from the
 * message data and handles a network failure, an empty reply or a JSON status. On status "1" it
 * saves the name and closes the dialog. The loading dialog is cancelled after every what-0
 * message, including when parsing fails.
 */
package com.minovio.dialog;

import android.os.Handler;
import android.os.Message;

import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateNameHandler extends Handler {
	final UpdateNameDialog dialog;

	UpdateNameHandler(UpdateNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		String json = null;
		switch (msg.what) {
		case 0:
			json = msg.getData().getString("str");// 服务器返回的字符串
			Logger.logError("TAG json=",json);
			// 联网失败 is the marker for a failed connection and is checked before the null and empty
			// checks.
			if ("联网失败".equals(json)) {
				ToastUtils.showShort(dialog,"网络异常，数据获取失败");
			} else if(json!= null&&!"".equals(json)&&!json.equals("null")){
				try {
					JSONObject jsonObject = new JSONObject(json);
					// status is compared as a string, so only the values "0" and "1" reach the two
					// specific branches.
					if (jsonObject.get("status").equals("0")) {
						ToastUtils.showShort(dialog,
								jsonObject.getString("msg").trim());
					} else if (jsonObject.get("status").equals("1")) {
						// The name is read from the text field when the reply arrives rather than
						// when it was sent, so an edit made in between would be the one stored.
						PreferencesUtils.putString(dialog, "mydata", "name", dialog.nameEdit.getText().toString().trim());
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
