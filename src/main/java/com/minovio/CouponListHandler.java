package com.minovio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.adapter.CouponAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponListHandler extends Handler {
	final SelectCoupon coupon;

	CouponListHandler(SelectCoupon coupon) {
		super();
		this.coupon = coupon;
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
				ToastUtils.showShort(coupon, "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						jsonobj = new JSONObject(str);
						if (jsonobj.get("status").equals("0")) {
							if(jsonobj.getString("msg").equals("暂无优惠券")){
								coupon.infoText.setVisibility(View.VISIBLE);
								coupon.infoText.setText(R.string.infotv_couponUseNo);
							}else{
							ToastUtils.showShort(coupon, jsonobj.getString("msg").trim());
						}
						} else if (jsonobj.get("status").equals("1")) {
							String couponList = jsonobj.getString("list");
							com.google.gson.Gson gson = new com.google.gson.Gson();
							Type type = new CouponListTypeToken(this).getType();
							coupon.coupons = (List) gson.fromJson(couponList, type);
							coupon.couponAdapter = new CouponAdapter(coupon, coupon.coupons);
							coupon.couponList.setAdapter(coupon.couponAdapter);
						} else {

							ToastUtils.showShort(coupon, "服务器异常~~~");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showShort(coupon, "服务器异常~~~");
				}
			}
			coupon.isInitialLoad = false;
			SelectCoupon.loadingDialog.cancel();
			break;
		default:
			break;
		}

	}
}
