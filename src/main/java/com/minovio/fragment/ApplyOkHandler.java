/*
 * Turns replies about approved lines into list updates on a Fragment_ApplyOk. Message 0 carries
 * the line list, which is parsed with Gson, wrapped in an ApplyLineAdapter and set on the
 * fragment's listView. Message 1 carries a delete result and, on success, drops the row at
 * fragment.selectedIndex from applyLines. Both cases read JSON text from the Bundle key "str",
 * work through the static applyAdapter, checkedStates and loadingDialog of Fragment_ApplyOk, and
 * cancel loadingDialog at the end, so a successful delete relies on case 0 having built
 * applyAdapter first.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.minovio.R;
import com.minovio.adapter.ApplyLineAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyOkHandler extends Handler {
    final Fragment_ApplyOk fragment;

     ApplyOkHandler(Fragment_ApplyOk fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        //获取数据为json格式
        Bundle b = msg.getData();
        // Any what other than 0 or 1 does nothing, not even closing the dialog.
        switch (msg.what) {
            //获取申请通过的线路数据
            case 0:
                String aplyjsonData = b.getString("str");
                Logger.logError("TAG 申请通过的线路==", aplyjsonData);
                // The literal is compared first because its equals is null-safe, so a null or
                // empty reply falls to the next branch.
                if ("联网失败".equals(aplyjsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "网络异常，数据获取失败");// 请求网络失败
                } else if (aplyjsonData == null || "".equals(aplyjsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                } else {
                    try {
                        // status must arrive as a JSON string, because Object.equals with "0" or
                        // "1" fails for numbers, which then reach the server-error toast; a
                        // missing key throws JSONException, which is only printed.
                        JSONObject aplyjsonObject = new JSONObject(aplyjsonData);
                        // 返回码为0的时候,msg返回错误信息
                        if (aplyjsonObject.get("status").equals("0")) {
                            String msg1 = aplyjsonObject.getString("msg");
                            // Only this exact no-lines message shows the empty-state text; any
                            // other message is trimmed and toasted.
                            if (msg1.equals("不存在已开通申请的线路")) {
                                fragment.infoView.setVisibility(View.VISIBLE);
                                fragment.infoView.setText(R.string.infotv_applyok);
                             } else {
                                ToastUtils.showShort(fragment.getActivity(), aplyjsonObject.getString("msg").trim());
                            }
                        } else if (aplyjsonObject.get("status").equals("1")) {
                            String linesList = aplyjsonObject.getString("list");
                            Gson gson = new Gson();
                            // The TypeToken subclass keeps the element type, so Gson builds
                            // ApplyLine objects instead of untyped maps.
                            Type ListType = new ApplyLineListTypeToken(this).getType();
                            fragment.applyLines = gson.fromJson(linesList, ListType);
                            // checkbox多选状态，默认为false未被选中
                            Fragment_ApplyOk.checkedStates = new Boolean[]{false};
                            // The adapter shares the static checkedStates array and infoView and
                            // is tagged "ApplyOk"; case 1 later notifies this same instance.
                            Fragment_ApplyOk.applyAdapter = new ApplyLineAdapter(fragment.getActivity(), fragment.applyLines, "ApplyOk", Fragment_ApplyOk.checkedStates, fragment.infoView);
                            fragment.listView.setAdapter(Fragment_ApplyOk.applyAdapter);
                        } else {
                            ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Fragment_ApplyOk.loadingDialog.cancel();
                break;

            // 删除申请通过的线路后，直接在所加载的List中删除数据，并用notifyDataSetChanged()刷新
            case 1:
                String deleteResult = b.getString("str");
                Logger.logError("TAG 删除申请通过线路==", deleteResult);
                if ("联网失败".equals(deleteResult)) {
                    ToastUtils.showShort(fragment.getActivity(), "网络异常，数据获取失败");// 请求网络失败
                } else if (deleteResult == null || "".equals(deleteResult)) {
                    ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                } else {
                    try {
                        JSONObject deleteObject = new JSONObject(deleteResult);
                        // 返回码为0的时候,msg返回错误信息
                        if (deleteObject.get("status").equals("0")) {
                            String errorMsg = deleteObject.getString("msg").trim();
                            ToastUtils.showShort(fragment.getActivity(), errorMsg);
                        } else if (deleteObject.get("status").equals("1")) {
                            String successMsg = deleteObject.getString("msg").trim();
                            ToastUtils.showShort(fragment.getActivity(), successMsg);
                            // selectedIndex must still point at the row whose delete produced this
                            // reply; the list changes only on status 1.
                            fragment.applyLines.remove(fragment.selectedIndex);// 删除列表中的值
                            // Notifying comes before the empty check because the adapter reference
                            // is cleared once the last row is gone.
                            Fragment_ApplyOk.applyAdapter.notifyDataSetChanged();
                            if (fragment.applyLines.size() == 0) {
                                Fragment_ApplyOk.applyAdapter = null;
                                Fragment_ApplyOk.checkedStates = null;// 线路全部删除后释放适配器和选中状态
                                // With no rows left, the empty-state text takes over, as in the
                                // no-lines branch of case 0.
                                fragment.infoView.setVisibility(View.VISIBLE);
                                fragment.infoView.setText(R.string.infotv_applyok);
                            }
                        } else {
                            ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Fragment_ApplyOk.loadingDialog.cancel();
                break;
            default:
                break;
        }

    }

}
