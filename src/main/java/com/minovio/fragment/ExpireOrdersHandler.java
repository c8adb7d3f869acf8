/*
 * Handles the order-list reply for a Fragment_expire. Message 0 brings JSON text under the Bundle
 * key "str", which is checked in turn for the network-failure marker, an empty reply, a status 0
 * error or a status 1 list. A status 1 list is parsed with Gson into fragment.orders, wrapped in a
 * new OrderAdapter and set on fragment.listView, replacing any earlier adapter. Whatever the
 * outcome, the shared AllOrderFragmentTabs.loadingDialog is cancelled at the end.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.minovio.AllOrderFragmentTabs;
import com.minovio.R;
import com.minovio.adapter.OrderAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ExpireOrdersHandler extends Handler {
    final Fragment_expire fragment;

    ExpireOrdersHandler(Fragment_expire fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String jsonData;
        Bundle b;
        // Only what 0 is handled; other messages leave the loading dialog open.
        switch (msg.what) {
            // 获取网络数据解析成list加载
            case 0:
                // 获取数据为json格式
                b = msg.getData();
                jsonData = b.getString("str");
                Logger.logError("TAG 获取我的订单json=", jsonData);

                // On the network-failure marker only a toast appears and the empty-state text is
                // left untouched, unlike the empty-reply branch below.
                if ("联网失败".equals(jsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "网络异常，数据获取失败");// 请求网络失败
                } else if (jsonData == null || "".equals(jsonData)
                        || jsonData.equals("null")) {
                    ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                    fragment.infoView.setVisibility(View.VISIBLE);
                    fragment.infoView.setText(R.string.infotv_order);
                } else {
                    try {
                        // status must be a JSON string for the equals checks to match; numeric
                        // values fall through to the server-error toast, and a missing key throws
                        // JSONException, which is only printed.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // 返回码为0的时候,msg返回错误信息
                        if (jsonObject.get("status").equals("0")) {
                            String msg1 = jsonObject.getString("msg");
                            // Only this exact no-orders message counts as an empty result; other
                            // messages are trimmed and toasted.
                            if (msg1.equals("暂时没有相关订单")) {
                                fragment.infoView.setVisibility(View.VISIBLE);
                                fragment.infoView.setText(R.string.infotv_order);
                            } else {
                                ToastUtils.showShort(fragment.getActivity(),
                                        jsonObject.getString("msg").trim());
                            }
                        } else if (jsonObject.get("status").equals("1")) {
                            String ordersJson = jsonObject.getString("list");
                            Gson gson = new Gson();
                            Type ListType = new ExpireOrderListTypeToken(this).getType();
                            fragment.orders = gson.fromJson(ordersJson, ListType);
                            fragment.adapter = new OrderAdapter(fragment.getActivity(),
                                    fragment.orders);
                            fragment.listView.setAdapter(fragment.adapter);
                        } else {
                            ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AllOrderFragmentTabs.loadingDialog.cancel();
                break;
            default:
                break;
        }

    }

}
