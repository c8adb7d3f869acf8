/*
 * Handles the server's reply to saving a home or work location from the map fragment. On success
 * it copies the address text and the selected coordinates from the map fragment's static fields
 * into the "location" preferences and closes the activity. The keys are prefixed with "home" or
 * "work", depending on the fragment's locationType, which must be set before the request is sent.
 * On every path through case 0 it cancels the fragment's static loading dialog.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.PreferencesUtils;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SetLocationHandler extends Handler {
	final SetLocation_Map map;

	SetLocationHandler(SetLocation_Map map) {
		this.map = map;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what)
		{
		default:
			return;
		// Only what 0 is handled; other messages are ignored.
		case 0:
			Bundle data = message.getData();
			String str = data.getString("str");
			Logger.logError("TAG 位置设定json=", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(this.map.getActivity(), "网络异常，数据获取失败");
				SetLocation_Map.loadingDialog.cancel();
				return;
			}
			// Besides null and empty, the literal text "null" is also treated as a server error.
			if ((str == null) || ("".equals(str)) || (str.equals("null"))) {
				ToastUtils.showShort(this.map.getActivity(), "服务器异常~~~");
				SetLocation_Map.loadingDialog.cancel();
				return;

			}

			try {
				final JSONObject jsonObject = new JSONObject(str);
				if (jsonObject.get("status").equals("0")) {
					ToastUtils.showShort(this.map.getActivity(), jsonObject.getString("msg").trim());
				} else if (jsonObject.get("status").equals("1")) {
					// Home and work use parallel key sets; the home address is trimmed before it
					// is stored, the work address is stored as displayed.
					if (this.map.locationType.equals("home")) {
						PreferencesUtils.putString(this.map.getActivity(), "location", "homelocation", SetLocation_Map.addressText.getText().toString().trim());
						PreferencesUtils.putString(this.map.getActivity(), "location", "homelongitude", String.valueOf(SetLocation_Map.selectedLongitude));
						PreferencesUtils.putString(this.map.getActivity(), "location", "homelatitude", String.valueOf(SetLocation_Map.selectedLatitude));
					} else {
						PreferencesUtils.putString(this.map.getActivity(), "location", "worklocation", SetLocation_Map.addressText.getText().toString());
						PreferencesUtils.putString(this.map.getActivity(), "location", "worklongitude", String.valueOf(SetLocation_Map.selectedLongitude));
						PreferencesUtils.putString(this.map.getActivity(), "location", "worklatitude", String.valueOf(SetLocation_Map.selectedLatitude));
					}
					// finish() only schedules the activity to close, so getActivity() is still
					// usable for the toast that follows.
					this.map.getActivity().finish();
					ToastUtils.showShort(this.map.getActivity(), jsonObject.getString("msg").trim());
				} else {
					ToastUtils.showShort(this.map.getActivity(), "服务器异常~~~");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Also reached after a JSONException or a status-0 reply, so the dialog is dismissed
			// in those cases too.
			SetLocation_Map.loadingDialog.cancel();
			return;
		}

	}
}
