/*
 * Turns order-list and delete replies into the two lists of a Fragment_resever. Message 0 parses
 * the status 1 list with Gson into fragment.orders and then sorts each order by its status string.
 * Orders with "2" go to paidOrders, shown in listView, and orders with "1" go to unpaidOrders,
 * shown in swipeListView; a group with no entries hides its tab view instead. Message 1 carries a
 * delete result and, on success, removes the unpaid row at deletePosition and refreshes
 * swipeAdapter. Both cases read JSON from the Bundle key "str" and close
 * AllOrderFragmentTabs.loadingDialog when done.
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
import com.minovio.bean.Order;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReserveOrdersHandler extends Handler {

    final Fragment_resever fragment;

    ReserveOrdersHandler(Fragment_resever fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
         String jsonData;
         Bundle b;
        // Any what other than 0 or 1 is ignored and leaves the dialog open.
        switch (msg.what) {
            // 获取网络数据解析成list分别加载
            case 0:
                b = msg.getData();
                jsonData = b.getString("str");
                Logger.logError("TAG 获取我的订单json=", jsonData);

                // A network failure only toasts. An empty, null or literal "null" reply also hides
                // both tab views and shows the empty-state text; the "null" test runs only after
                // the null check has passed.
                if ("联网失败".equals(jsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "网络异常，数据获取失败");// 请求网络失败
                } else if (jsonData == null || "".equals(jsonData)
                        || jsonData.equals("null")) {
                    ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                    fragment.infoView.setVisibility(View.VISIBLE);
                    fragment.firstTabView.setVisibility(View.GONE);
                    fragment.secondTabView.setVisibility(View.GONE);
                    fragment.infoView.setText(R.string.infotv_order);
                } else {
                    try {
                        // status must arrive as a JSON string, because Object.equals with "0" or
                        // "1" fails for numbers, which then reach the server-error toast; a
                        // missing key throws JSONException, which is only printed.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // 返回码为0的时候,msg返回错误信息
                        if (jsonObject.get("status").equals("0")) {
                            String msg1 = jsonObject.getString("msg");
                            // Only this exact no-orders message empties the screen in the same way
                            // as a blank reply.
                            if (msg1.equals("暂时没有相关订单")) {
                                fragment.infoView.setVisibility(View.VISIBLE);
                                fragment.firstTabView.setVisibility(View.GONE);
                                fragment.secondTabView.setVisibility(View.GONE);
                                fragment.infoView.setText(R.string.infotv_order);
                            } else {
                                ToastUtils.showShort(fragment.getActivity(),
                                        jsonObject.getString("msg").trim());
                            }
                        } else if (jsonObject.get("status").equals("1")) {
                            String ordersJson = jsonObject.getString("list");
                            Gson gson = new Gson();
                            Type ListType = new ReserveOrderListTypeToken(this).getType();
                            // Orders are added to the existing paidOrders and unpaidOrders lists,
                            // which must already be created. Every order needs a non-null status,
                            // and statuses other than 1 or 2 stay only in fragment.orders.
                            fragment.orders = gson.fromJson(ordersJson, ListType);
                            for (Order order : fragment.orders) {
                                if (order.getStatus().equals("2")) {
                                    fragment.paidOrders.add(order);
                                } else if (order.getStatus().equals("1")) {
                                    fragment.unpaidOrders.add(order);
                                }
                            }
                            // 状态为2的订单为空时隐藏第一组列表
                            if (fragment.paidOrders == null || fragment.paidOrders.size() == 0) {
                                fragment.firstTabView.setVisibility(View.GONE);
                            } else {
                                // Built over paidOrders, so positions in listView line up with
                                // that list.
                                fragment.listAdapter = new OrderAdapter(fragment.getActivity(), fragment.paidOrders);
                                fragment.listView.setAdapter(fragment.listAdapter);
                            }
                            //如果没有未付款的订单则无第二组列表
                            if (fragment.unpaidOrders == null || fragment.unpaidOrders.size() == 0) {
                                fragment.secondTabView.setVisibility(View.GONE);
                            } else {
                                // swipeAdapter is the adapter that case 1 notifies after a delete,
                                // so a delete reply needs this branch to have run.
                                fragment.swipeAdapter = new OrderAdapter(fragment.getActivity(), fragment.unpaidOrders);
                                fragment.swipeListView.setAdapter(fragment.swipeAdapter);
                            }
                        } else {
                            ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AllOrderFragmentTabs.loadingDialog.cancel();
                break;
            // 删除未付款的订单，需要在所加载的List中删除数据，并用notifyDataSetChanged()刷新
            case 1:
                b = msg.getData();
                jsonData = b.getString("str");
                Logger.logError("TAG 删除未付款订单json=", jsonData);
                if ("联网失败".equals(jsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "网络异常，数据获取失败");// 请求网络失败
                } else if (jsonData == null || "".equals(jsonData)
                        || jsonData.equals("null")) {
                    ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                } else {
                    try {
                        // Error and success messages are both trimmed and toasted; only status 1
                        // changes the list.
                        JSONObject delObject = new JSONObject(jsonData);
                        if (delObject.get("status").equals("0")) {
                            String errorMsg = delObject.getString("msg").trim();
                            ToastUtils.showShort(fragment.getActivity(), errorMsg);
                        } else if (delObject.get("status").equals("1")) {
                            String successMsg = delObject.getString("msg").trim();
                            ToastUtils.showShort(fragment.getActivity(), successMsg);
                            // deletePosition holds the list position saved by
                            // DeleteMenuItemClickListener. remove(int) drops the
                            // entry at that index.
                            fragment.unpaidOrders.remove(fragment.deletePosition);// 删除列表中的值
                            // Notifying swipeAdapter redraws swipeListView without the removed
                            // row.
                            fragment.swipeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // As in case 0, the dialog closes whatever the delete outcome.
                AllOrderFragmentTabs.loadingDialog.cancel();
                break;
            default:
                break;
        }
    }
}
