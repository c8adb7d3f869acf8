/*
 * Fills a Fragment_ridetime_limitday with the price, ride count and ride dates from a server
 * reply. Message 1 reads JSON from the Bundle key "str". On status 1 it stores pay in ridePrice
 * and countDay in rideNum, and rewrites each entry of the date array into rideTimeBuffer for
 * limitDayTimeText. Every failure path, including a JSON error, sets limitDayTimeText to the
 * reload prompt instead, and RideTimeSelectFragmentTabs.loadingDialog is cancelled at the end.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minovio.RideTimeSelectFragmentTabs;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RideTimeLimitDayHandler extends Handler {
    final Fragment_ridetime_limitday fragment;

    RideTimeLimitDayHandler(Fragment_ridetime_limitday fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        String jsonData;
        // Only what 1 is handled; other messages leave the dialog open.
        switch (msg.what) {
            case 1:
                //获取联网返回的数据
                jsonData = b.getString("str");
                // Clearing the buffer first means each reply starts from empty, so dates from an
                // earlier reply never stack up with new ones.
                fragment.rideTimeBuffer.setLength(0);
                Logger.logError("TAG 提交前订单查询==", jsonData);
                if ("联网失败".equals(jsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "网络异常，数据获取失败");// 请求网络失败
                    fragment.limitDayTimeText.setText("时间获取失败，选择尾号重新加载");
                } else if (jsonData == null || "".equals(jsonData)) {
                    ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                    fragment.limitDayTimeText.setText("时间获取失败，选择尾号重新加载");
                } else {
                    try {
                        // status must be a JSON string for the equals tests; a number falls to the
                        // server-error branch.
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // 返回码为0的时候,msg返回错误信息
                        if (jsonObject.get("status").equals("0")) {
                            ToastUtils.showShort(fragment.getActivity(), jsonObject.get("msg").toString());
                            fragment.limitDayTimeText.setText("时间获取失败，选择尾号重新加载");
                        } else if (jsonObject.get("status").equals("1")) {
                            // pay and countDay are read with getString, so numeric JSON values are
                            // kept as their text.
                            fragment.ridePrice = jsonObject.getString("pay");
                            fragment.rideNum = jsonObject.getString("countDay");
                            // date may be a JSON array or a string holding array text, because it
                            // is read as a string and parsed again.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("date"));
                            String tmpString;
                            Date tmpDate = null;
                            // Each entry is parsed with the yyyy-MM-dd pattern and printed with
                            // the year-month-day pattern that uses 年, 月 and 日.
                            SimpleDateFormat formatter2 = new SimpleDateFormat(
                                    "yyyy年MM月dd日");
                            SimpleDateFormat formatter1 = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                tmpString = jsonArray.getString(i);
                                try {
                                    tmpDate = formatter1.parse(tmpString);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                fragment.rideTimeBuffer.append(formatter2.format(tmpDate));
                                // The CRLF separator goes only between entries: for three dates
                                // the buffer holds date, break, date, break, date.
                                if (i != length - 1) {
                                    fragment.rideTimeBuffer.append("\r\n");
                                }
                            }
                            fragment.limitDayTimeText.setText(fragment.rideTimeBuffer);
                        } else {
                            ToastUtils.showShort(fragment.getActivity(), "服务器异常~~~");
                            fragment.limitDayTimeText.setText("时间获取失败，选择尾号重新加载");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        fragment.limitDayTimeText.setText("时间获取失败，选择尾号重新加载");
                    }
                }
                RideTimeSelectFragmentTabs.loadingDialog.cancel();
                break;
            default:
                break;
        }
    }
}
