/*
 * Lists coupons with the name, the validity end date shown after a label in blue, and the value,
 * binding each Coupon into a recycled CouponHolder row.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.bean.Coupon;

import java.util.List;

@SuppressLint("NewApi")
public class CouponAdapter extends BaseAdapter {
	private Activity activity;
	private List<Coupon> coupons;
	/**
	 * Reassigned on every getView call and meaningful only within that call.
	 */
	private CouponHolder holder;
	int index;

	public CouponAdapter(Activity activity, List<Coupon> coupons) {
		this.activity = activity;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// The row count follows the list's current size, so changes to the shared list appear once
		// the adapter is notified.
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new CouponHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.mycoupon_lvitem, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_title);
			holder.validityView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv1);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv2);
			convertView.setTag(holder);
		} else {
			holder = (CouponHolder) convertView.getTag();
		}
		// The list is indexed directly, so it must not shrink between getCount and getView without
		// the adapter being notified.
		Coupon coupon = coupons.get(position);
		holder.nameView.setText(coupon.getName());
		holder.validityView.setText(buildColoredText("有效期至：",
				coupon.getValidityEndDate()));
		holder.valueView.setText(coupon.getCouponsValue());

		return convertView;
	}

	/**
	 * Produces the label, then the value in a blue font tag, through Html.fromHtml; a null value
	 * prints as "null".
	 */
	private Spanned buildColoredText(String left, String right) {
		String content = left + "<font color='#0391da'>" + right + "</font>";
		return Html.fromHtml(content);
	}

	static final class CouponHolder {
		TextView nameView, validityView, valueView;
	}
}
