/*
 * Handles replies about a line's collected state on the UI thread. Message what 1 carries the
 * result of checking that state, 0 the result of adding it, and 3 the result of removing it. Each
 * reply arrives as a JSON string under the "str" key of the message data. A successful status
 * updates both the collect button image and tabs.collected, so the image and the flag agree. The
 * static loading dialog on LineDetailsFragmentTabs is cancelled after each of these three codes,
 * and any other code does nothing.
 */
package com.minovio;

import android.os.Handler;
import android.os.Message;

import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CollectLineHandler extends Handler {
    final LineDetailsFragmentTabs tabs;

    CollectLineHandler(LineDetailsFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null when the sender put no "str" entry in the bundle; the null and empty checks in each
        // case route that to their own branch.
        String str = msg.getData().getString("str");
        switch (msg.what) {
            case 1:
                Logger.logError("TAG 获取线路是否收藏==", str);
                // For the check reply, an empty body or the network-failure marker shows nothing
                // at all; only a parsed status can change the UI.
                if (str != null && !"".equals(str)) {
                    if (!"联网失败".equals(str)) {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // get returns the raw JSON value, so status must be a JSON string: a
                            // numeric 1 is an Integer that never equals "1". In this case any
                            // status other than "0" or "1" is ignored, and a missing status throws
                            // JSONException, which the catch below prints.
                            if (jsonObject.get("status").equals("0")) {
                                ToastUtils.showShort(this.tabs, jsonObject.getString("msg").trim());
                            } else if (jsonObject.get("status").equals("1")) {
                                tabs.collectButton.setBackgroundResource(R.drawable.collect_yes);
                                tabs.collected = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached on every path of this case, parse failure included, so the dialog is
                // always closed after a check reply.
                LineDetailsFragmentTabs.loadingDialog.cancel();
                return;
            case 0:
                Logger.logError("TAG 收藏线路==", str);
                if (str != null && !"".equals(str)) {
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(this.tabs, "网络异常，数据获取失败");
                    } else {
                        try {
                            JSONObject jsonObject2 = new JSONObject(str);
                            if (jsonObject2.get("status").equals("0")) {
                                ToastUtils.showShort(this.tabs, jsonObject2.getString("msg").trim());
                            } else if (jsonObject2.get("status").equals("1")) {
                                ToastUtils.showShort(this.tabs, jsonObject2.getString("msg").trim());
                                tabs.collectButton.setBackgroundResource(R.drawable.collect_yes);
                                tabs.collected = true;
                            } else {
                                // Any status besides "0" and "1" lands here, for example "2" or a
                                // numeric status.
                                ToastUtils.showShort(this.tabs, "服务器异常~~~");
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(this.tabs, "服务器异常~~~");
                }
                LineDetailsFragmentTabs.loadingDialog.cancel();
                return;
            case 3:
                Logger.logError("TAG 删除收藏线路==", str);
                if (str != null && !"".equals(str)) {
                    if ("联网失败".equals(str)) {
                        ToastUtils.showShort(this.tabs, "网络异常，数据获取失败");
                    } else {
                        try {
                            JSONObject jsonObject3 = new JSONObject(str);
                            if (jsonObject3.get("status").equals("0")) {
                                ToastUtils.showShort(this.tabs, jsonObject3.getString("msg").trim());
                            } else if (jsonObject3.get("status").equals("1")) {
                                ToastUtils.showShort(this.tabs, jsonObject3.getString("msg").trim());
                                // Removal mirrors adding: the button goes back to the collect_not
                                // image and the flag is cleared, so the two stay in step.
                                tabs.collectButton.setBackgroundResource(R.drawable.collect_not);
                                tabs.collected = false;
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
                LineDetailsFragmentTabs.loadingDialog.cancel();
                return;
            default:
                // Unknown codes leave the loading dialog as it is.
                return;
        }
    }
}
