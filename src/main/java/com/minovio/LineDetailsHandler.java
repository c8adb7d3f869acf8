/*
 * Handles the reply for a line's to-work details: a status "1" reply has its "list" array parsed
 * by Gson into the static LineDetailsFragmentTabs.toWorkLines. Whatever the outcome, it then
 * either refreshes the tabs or chains a second request for the line named by tabs.returnId. The
 * reply to that second request goes to tabs.offWorkHandler, so both direction lists can be loaded
 * before updateTabs runs.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.minovio.utils.ApiClient;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LineDetailsHandler extends Handler {
    final LineDetailsFragmentTabs tabs;

    LineDetailsHandler(LineDetailsFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = msg.getData().getString("str");
        switch (msg.what) {
            case 0:
                Logger.logError("json 1线路详细信息==", str);
                if (str != null && !"".equals(str)) {
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(this.tabs, "网络异常，数据获取失败");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.get("status").equals("0")) {
                                ToastUtils.showShort(this.tabs, jsonObject.getString("msg").trim());
                            } else if (jsonObject.get("status").equals("1")) {
                                String list = jsonObject.getString("list");
                                // The token subclass supplies the parameterized List<LineContent>
                                // type; a plain List.class would give Gson no element type.
                                LineDetailsFragmentTabs.toWorkLines = new Gson().fromJson(list, new LineContentListToken(this).getType());
                            } else {
                                ToastUtils.showShort(this.tabs, "服务器异常~~~");
                            }
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(this.tabs, "服务器异常~~~");
                }
                if (tabs.lineType.equals("2")) {
                    tabs.updateTabs();
                } else if (tabs.returnId.equals("0")) {
                    tabs.updateTabs();
                } else {
                    ApiClient.getInstance(tabs).getLineDetails(tabs.offWorkHandler, this.tabs.returnId);
                }
                return;

            default:
                return;
        }
    }
}
