/*
 * Handles the reply to the coupon-list request on the main thread; message 0 carries the raw text
 * under the Bundle key "str". The network-failure sentinel or an empty reply shows a toast. JSON
 * status 0 shows either the no-coupon notice or the server message. Status 1 parses "list" with
 * Gson into coupons and binds a new CouponAdapter to couponList.
 */
package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.adapter.CouponAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class CouponListHandler extends Handler {
	final SelectCoupon activity;

	CouponListHandler(SelectCoupon activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String str = "";
		JSONObject jsonobj;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 0:
			str = data.getString("str");
			Logger.logError("TAG 未使用优惠券==", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(activity, "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						jsonobj = new JSONObject(str);
						// get returns the raw JSON value, so only the string "0" or "1" matches; a
						// numeric status falls through to the generic error toast.
						if (jsonobj.get("status").equals("0")) {
							if(jsonobj.getString("msg").equals("暂无优惠券")){
								activity.infoText.setVisibility(View.VISIBLE);
								activity.infoText.setText(R.string.infotv_couponUseNo);
							}else{
							ToastUtils.showShort(activity, jsonobj.getString("msg").trim());
						}
						} else if (jsonobj.get("status").equals("1")) {
							String couponList = jsonobj.getString("list");
							com.google.gson.Gson gson = new com.google.gson.Gson();
							// The TypeToken subclass carries the generic List<Coupon> type, which
							// Gson needs to build Coupon elements.
							Type type = new CouponListTypeToken(this).getType();
							activity.coupons = gson.fromJson(couponList, type);
							activity.couponAdapter = new CouponAdapter(activity, activity.coupons);
							activity.couponList.setAdapter(activity.couponAdapter);
						} else {

							ToastUtils.showShort(activity, "服务器异常~~~");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showShort(activity, "服务器异常~~~");
				}
			}
			// Runs after every branch, including a caught JSONException, so the first load is
			// marked done and the shared loading dialog is closed.
			activity.isInitialLoad = false;
			SelectCoupon.loadingDialog.cancel();
			break;
		default:
			break;
		}

	}
}
