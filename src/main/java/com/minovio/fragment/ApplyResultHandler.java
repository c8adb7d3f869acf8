/*
 * Handles the replies to two network requests on the main thread and updates the route-application
 * fragment with them. Message what 0 carries the list of pending applications and what 1 carries
 * the result of a delete; both read the raw reply from the "str" bundle key. Replies are JSON
 * objects whose "status" field picks the branch. The handler writes the fragment's applyLines list
 * and the fragment's static adapter, checkedStates array and loadingDialog. These statics are
 * shared with the fragment, which is expected to have shown the dialog and, for deletes, set
 * selectedIndex before sending the request.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.R;
import com.minovio.adapter.ApplyLineAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyResultHandler extends Handler {
	final Fragment_Apply fragment;

	ApplyResultHandler(Fragment_Apply fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		Bundle data = message.getData();
		switch (message.what)
		{
		default:
			break;
		// Case 0 loads the list of pending applications.
		case 0:
			String applyResult = data.getString("str");
			Logger.logError("TAG 申请未通过==", applyResult);
			// The fixed network-failure marker string and an empty or missing reply each get their
			// own toast and skip JSON parsing.
			if ("联网失败".equals(applyResult))
				ToastUtils.showShort(this.fragment.getActivity(), "网络异常，数据获取失败");
			else if ((applyResult == null) || ("".equals(applyResult)))
				ToastUtils.showShort(this.fragment.getActivity(), "服务器异常~~~");
			else
				try
				{
					JSONObject applyJsonObject = new JSONObject(applyResult);
					// get() returns an Object, so equals("0") matches only when status is sent as
					// a JSON string; a numeric 0 falls through to the final else.
					if (applyJsonObject.get("status").equals("0"))
					{
						// The one known "none pending" message shows the empty-state text instead
						// of a toast.
						if (applyJsonObject.getString("msg").equals("不存在申请中的线路"))
						{
							this.fragment.infoView.setVisibility(View.VISIBLE);
							this.fragment.infoView.setText(R.string.infotv_apply);
						}
						else
							ToastUtils.showShort(this.fragment.getActivity(), applyJsonObject.getString("msg").trim());
					}
					else if (applyJsonObject.get("status").equals("1"))
					{
						String listJson = applyJsonObject.getString("list");
						com.google.gson.Gson jsonParser = new com.google.gson.Gson();
						Type listType = new ApplyLineListType(this).getType();
						this.fragment.applyLines = jsonParser.fromJson(listJson, listType);
						// A fresh one-element array, set to false, replaces any earlier check
						// state before the new adapter is built around it.
						Fragment_Apply.checkedStates = (new Boolean[] { Boolean.valueOf(false) });
						Fragment_Apply.applyAdapter = new ApplyLineAdapter(this.fragment.getActivity(), this.fragment.applyLines, "Apply", Fragment_Apply.checkedStates, this.fragment.infoView);
						this.fragment.listView.setAdapter(Fragment_Apply.applyAdapter);
					}
					else
					{
						ToastUtils.showShort(this.fragment.getActivity(), "服务器异常~~~");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			// Reached after every branch, including a JSONException, so the loading dialog always
			// closes.
			Fragment_Apply.loadingDialog.cancel();
			break;
		// Case 1 is the reply to deleting the application at fragment.selectedIndex.
		case 1:
			String deleteResult = data.getString("str");
			Logger.logError("TAG 删除申请通过线路==", deleteResult);
			if ("联网失败".equals(deleteResult))
				ToastUtils.showShort(this.fragment.getActivity(), "网络异常，数据获取失败");
			else if ((deleteResult == null) || ("".equals(deleteResult)))
				ToastUtils.showShort(this.fragment.getActivity(), "服务器异常~~~");
			else
				try
				{
					final JSONObject jsonObject = new JSONObject(deleteResult);
					if (jsonObject.get("status").equals("0"))
					{
						ToastUtils.showShort(this.fragment.getActivity(), jsonObject.getString("msg").trim());
					}
					else if (jsonObject.get("status").equals("1"))
					{
						ToastUtils.showShort(this.fragment.getActivity(), jsonObject.getString("msg").trim());
						// Passing an int calls remove-by-index, so selectedIndex must still point
						// at the deleted row; for example, deleting row 2 of 3 leaves 2 entries.
						this.fragment.applyLines.remove(this.fragment.selectedIndex);
						Fragment_Apply.applyAdapter.notifyDataSetChanged();
						// When the last entry has been removed, the statics are reset to null and
						// the empty-state text is shown.
						if (this.fragment.applyLines.size() == 0)
						{
							Fragment_Apply.applyAdapter = null;
							Fragment_Apply.checkedStates = null;
							this.fragment.infoView.setVisibility(View.VISIBLE);
							this.fragment.infoView.setText(R.string.infotv_apply);
						}
					}
					else
					{
						ToastUtils.showShort(this.fragment.getActivity(), "服务器异常~~~");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			Fragment_Apply.loadingDialog.cancel();
			break;
		}
	}
}
