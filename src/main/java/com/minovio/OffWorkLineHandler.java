/*
 * Handles the reply for a line's off-work details, the counterpart of LineDetailsHandler: a status
 * "1" reply has its "list" array parsed into the static LineDetailsFragmentTabs.offWorkLines. It
 * then refreshes the tabs when lineType is "1" or returnId is "0". Otherwise it requests the
 * returnId line, with the reply going to tabs.toWorkHandler. Either handler can start the other's
 * request, so which one finishes depends on lineType and returnId.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.minovio.utils.ApiClient;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OffWorkLineHandler extends Handler {
    final LineDetailsFragmentTabs tabs;

    OffWorkLineHandler(LineDetailsFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = msg.getData().getString("str");
        switch (msg.what) {
            case 0:
                Object statusCode;
                if (str != null && !"".equals(str)) {
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(this.tabs, "网络异常，数据获取失败");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Read as a raw Object, so a numeric status never equals "0" or "1"
                            // and lands on the server-error toast.
                            statusCode = jsonObject.get("status");
                            if (statusCode.equals("0")) {
                                ToastUtils.showShort(this.tabs, jsonObject.getString("msg").trim());
                            } else if (statusCode.equals("1")) {
                                String info = jsonObject.getString("list");
                                LineDetailsFragmentTabs.offWorkLines = new Gson().fromJson(info, new LineListToken(this).getType());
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
                if (tabs.lineType.equals("1")) {
                    tabs.updateTabs();
                } else if (tabs.returnId.equals("0")) {
                    tabs.updateTabs();
                } else {
                    ApiClient.getInstance(this.tabs).getLineDetails(tabs.toWorkHandler, this.tabs.returnId);
                }
                return;
            default:
                return;
        }
    }
}
