/*
 * Shows applied lines as rows with the boarding stop, the alighting stop and the two commute
 * times, each label followed by its value in blue, plus a delete image that works only while
 * enabled[0] is true. getView binds one ApplyLine per row through a recycled ApplyLineHolder.
 * Tapping delete runs an ApplyDeleteClickListener, which reads this adapter's type, list and
 * header view and hands them to the activity's ApplyActionListener. The activity must implement
 * that interface for deletes to work.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.bean.ApplyLine;

import java.util.List;

@SuppressLint("NewApi")
public class ApplyLineAdapter extends BaseAdapter {
	Activity activity;
	List<ApplyLine> applyLines;
	private ApplyLineHolder holder;
	String type;
	/**
	 * The array is read on every bind, so when its owner changes enabled[0] the delete state
	 * follows the next time rows are rebound. The element must not be null because it is unboxed.
	 */
	private Boolean[] enabled;

	/**
	 * ApplyDeleteClickListener sets this at click time; the constructor does not.
	 */
	ApplyActionListener callback;

	TextView headerView;

	public ApplyLineAdapter(Activity activity, List<ApplyLine> applyLines,
			String type, Boolean[] enabled, TextView headerView) {
		this.activity = activity;
		this.applyLines = applyLines;
		this.type = type;
		this.enabled = enabled;
		this.headerView = headerView;
	}

	@Override
	public int getCount() {
		return applyLines.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new ApplyLineHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.myapply_lvitem, null);
			holder.startView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv1);
			holder.endView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv2);
			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv3);
			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv3);
			holder.endTimeView = (TextView) convertView
					.findViewById(R.id.mycoupon_lvitem_tv4);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.orderdetails_lvitem_iv);
			convertView.setTag(holder);
		} else {
			holder = (ApplyLineHolder) convertView.getTag();
		}
		final ApplyLine apply = applyLines.get(position);
		holder.startView.setText(buildColoredText("上车站：",
				apply.getStartAddress()));
		holder.endView.setText(buildColoredText("下车站：", apply.getEndAddress()));
		holder.startTimeView
				.setText(buildColoredText("上班时间：", apply.getStartTime()));
		holder.endTimeView.setText(buildColoredText("下班时间：",
				apply.getEndTime()));
		// Disabled rows also drop their listener and clickability, because a recycled view may
		// still carry the listener from an earlier enabled bind.
		if (enabled[0]) {
			holder.deleteImage.setBackgroundResource(R.drawable.red_delete);
			holder.deleteImage.setFocusable(true);
			holder.deleteImage.setOnClickListener(new ApplyDeleteClickListener(
					this, apply, position));
		} else {
			holder.deleteImage
					.setBackgroundResource(R.drawable.orderdetails_right_blue);
			holder.deleteImage.setFocusable(false);
			holder.deleteImage.setOnClickListener(null);
			holder.deleteImage.setClickable(false);
		}

		return convertView;
	}

	/**
	 * Builds the label followed by the value wrapped in a blue font tag. A null value becomes the
	 * text "null" through string concatenation.
	 */
	private Spanned buildColoredText(String left, String right) {
		String content = left + "<font color='#0391da'>" + right + "</font>";
		return Html.fromHtml(content);
	}

	static final class ApplyLineHolder {
		TextView startView, endView, startTimeView, endTimeView;
		ImageView deleteImage;
	}

	public interface ApplyActionListener {
		void deleteApply(String id, int position, List<ApplyLine> applyLines,
				TextView headerView);

		void deleteOther(String id, int position, List<ApplyLine> applyLines,
				TextView headerView);
	}
}
