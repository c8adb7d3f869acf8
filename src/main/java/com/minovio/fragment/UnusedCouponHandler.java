/*
 * Handles server replies for Fragment_useNo, reading each JSON string from the "str" key of the
 * message bundle. A what of 0 carries the unused-coupon list and a what of 1 carries the
 * add-coupon result. A status "1" list is parsed by Gson into Coupon objects and shown through a
 * new CouponAdapter. A successful add slides the input away, resets the image and requests a fresh
 * load with argument "1". The shared loading dialog is cancelled after every reply except a
 * successful add, which leaves it showing while that refresh runs.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.minovio.R;
import com.minovio.adapter.CouponAdapter;
import com.minovio.utils.ApiClient;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class UnusedCouponHandler extends Handler {
	final Fragment_useNo useNoFragment;

	UnusedCouponHandler(Fragment_useNo useNoFragment) {
		this.useNoFragment = useNoFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Decides whether case 1 closes the dialog at its end; only a successful add sets it to
		// false.
		boolean cancel = true;
		switch (msg.what) {
		case 0: {
			String str = data.getString("str");
			Logger.logError("TAG 未使用优惠券==", str);
			// The literal 联网失败 is handled as a network failure with its own toast, before any JSON
			// parsing is tried.
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(useNoFragment.getActivity(), "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						// equals compares the raw value, so this matches only when the JSON holds
						// the string "0"; a numeric status falls through to the final else toast.
						if (jsonObject.get("status").equals("0")) {
							// The 暂无优惠券 message becomes the fragment's empty-state text rather
							// than a toast.
							if (jsonObject.getString("msg").equals("暂无优惠券")) {
								useNoFragment.infoView.setVisibility(View.VISIBLE);
								useNoFragment.infoView.setText(R.string.infotv_couponUseNo);
							} else {
								ToastUtils.showShort(useNoFragment.getActivity(),
										jsonObject.getString("msg").trim());
							}
						} else if (jsonObject.get("status").equals("1")) {
							String listStr = jsonObject.getString("list");
							com.google.gson.Gson gson = new com.google.gson.Gson();
							// The TypeToken subclass keeps List<Coupon> past erasure, so Gson
							// builds Coupon objects instead of generic maps.
							Type type = new UnusedCouponListType(this).getType();
							useNoFragment.coupons = gson.fromJson(listStr, type);
							useNoFragment.couponAdapter = new CouponAdapter(useNoFragment.getActivity(),
									useNoFragment.coupons);
							useNoFragment.couponListView.setAdapter(useNoFragment.couponAdapter);
						} else {
							ToastUtils.showShort(useNoFragment.getActivity(), "服务器异常~~~");
						}
					} catch (JSONException e) {
						// A malformed body or missing key only prints the trace; the dialog is
						// still cancelled below.
						e.printStackTrace();
					}
				} else {
					ToastUtils.showShort(useNoFragment.getActivity(), "服务器异常~~~");
				}
			}
			Fragment_useNo.loadingDialog.cancel();
			break;
		}
		case 1: {
			String str = data.getString("str");
			Logger.logError("TAG 添加优惠券==", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(useNoFragment.getActivity(), "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						if (jsonObject.get("status").equals("0")) {
							ToastUtils.showShort(useNoFragment.getActivity(),
									jsonObject.getString("msg").trim());
						} else if (jsonObject.get("status").equals("1")) {
							ToastUtils.showShort(useNoFragment.getActivity(),
									jsonObject.getString("msg").trim());
							// 动画
							useNoFragment.outAnimation = AnimationUtils.loadAnimation(
									useNoFragment.getActivity(),
									R.anim.addcoupon_out_righttoleft);
							useNoFragment.outAnimation.setFillAfter(true);
							useNoFragment.couponCodeInput.setAnimation(useNoFragment.outAnimation);
							useNoFragment.couponCodeInput.setVisibility(View.GONE);
							useNoFragment.addCouponImage
									.setImageResource(R.drawable.coupon_img);
							// Suppresses the cancel at the end of this case, so the loading dialog
							// stays up during the refresh request.
							cancel = false;
							// 刷新优惠券列表
							ApiClient.getInstance(useNoFragment.getActivity()).loadCoupons(
									useNoFragment.dataHandler, "1");
						} else {
							ToastUtils.showShort(useNoFragment.getActivity(), "服务器异常~~~");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showShort(useNoFragment.getActivity(), "服务器异常~~~");
				}
			}
			if (cancel) {
				Fragment_useNo.loadingDialog.cancel();
			}
			break;
		}

		default:
			break;
		}
	}
}
