/*
 * Handles the used-coupon list reply for Fragment_useYes. A what of 0 carries the response string
 * under "str", which is checked for the 联网失败 marker, then for emptiness, then for its JSON status.
 * Status "1" turns "list" into Coupon objects and binds them through a new CouponAdapter. Status
 * "0" with 暂无优惠券 shows the empty-state text, and any other message is toasted. Every what-0 path
 * ends by cancelling the shared loading dialog; other what values are ignored.
 */
package com.minovio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.minovio.R;
import com.minovio.adapter.CouponAdapter;
import com.minovio.utils.Logger;
import com.minovio.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class UsedCouponHandler extends Handler {
	final Fragment_useYes useYesFragment;

	UsedCouponHandler(Fragment_useYes useYesFragment) {
		this.useYesFragment = useYesFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 0: {
			String str = data.getString("str");
			Logger.logError("TAG 已使用优惠券==", str);
			if ("联网失败".equals(str)) {
				ToastUtils.showShort(useYesFragment.getActivity(), "网络异常，数据获取失败");
			} else {
				if (str != null && !"".equals(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						if (jsonObject.get("status").equals("0")) {
							if (jsonObject.getString("msg").equals("暂无优惠券")) {
								useYesFragment.infoView.setVisibility(View.VISIBLE);
								useYesFragment.infoView
										.setText(R.string.infotv_couponUseYes);
							} else {
								ToastUtils.showShort(useYesFragment.getActivity(),
										jsonObject.getString("msg").trim());
							}
						} else if (jsonObject.get("status").equals("1")) {
							String listStr = jsonObject.getString("list");
							com.google.gson.Gson gson = new com.google.gson.Gson();
							Type type = new UsedCouponListType(this).getType();
							useYesFragment.coupons = gson.fromJson(listStr, type);
							useYesFragment.couponAdapter = new CouponAdapter(
									useYesFragment.getActivity(), useYesFragment.coupons);
							useYesFragment.couponListView.setAdapter(useYesFragment.couponAdapter);
						} else {
							ToastUtils.showShort(useYesFragment.getActivity(), "服务器异常~~~");
						}
					} catch (JSONException e) {
						// Parse errors are only printed with no toast, but the dialog is still
						// closed afterwards.
						e.printStackTrace();
					}
				} else {
					ToastUtils.showShort(useYesFragment.getActivity(), "服务器异常~~~");
				}
			}
			Fragment_useYes.loadingDialog.cancel();
			break;
		}

		default:
			break;
		}
	}
}
