/*
 * Shows the chosen ride times with an empty leading row and an add button on the last row. The add
 * button launches a picker through AddRideTimeClickListener, which reads this adapter's
 * package-visible fields.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.R;

import java.util.List;

@SuppressLint("NewApi")
public class RideTimeAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * workType, nullFlag, goTime and offTime are read only by AddRideTimeClickListener, which
	 * passes them on as extras.
	 */
	String workType;
	List<String> timeList;
	String nullFlag;
	String goTime;
	String offTime;

	private RideTimeHolder holder;

	public RideTimeAdapter(Activity activity, List<String> list,
			String workType, String nullFlag, String goTime, String offTime) {
		this.activity = activity;
		this.workType = workType;
		this.timeList = list;
		this.nullFlag = nullFlag;
		this.goTime = goTime;
		this.offTime = offTime;
	}

	@Override
	public int getCount() {
		// one extra row for the add button
		return timeList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new RideTimeHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ridetime_day_lvitem, null);

			holder.addContainer = (RelativeLayout) convertView
					.findViewById(R.id.rl_add);
			holder.dayContainer = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.imageview2);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.textview_value);
			// Set only at inflation; no bind changes the arrow's visibility.
			holder.arrowImage.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (RideTimeHolder) convertView.getTag();
		}
		// Rows are shifted by one: row 0 never shows a time, and row n shows timeList[n-1]. With
		// two times, row 1 shows the first and row 2 shows the second.
		if (getCount() == 1 || position == 0) {
			holder.dayContainer.setVisibility(View.GONE);
		} else {
			holder.dayContainer.setVisibility(View.VISIBLE);
			holder.valueText.setText(timeList.get(position - 1));

		}

		// The add button sits on the last row, which also shows the last time. It is hidden once
		// getCount reaches 5, meaning four times are already chosen.
		if (position == getCount() - 1) {
			holder.addContainer.setVisibility(View.VISIBLE);
			holder.addContainer
					.setOnClickListener(new AddRideTimeClickListener(this));
			if (getCount() >= 5) {
				holder.addContainer.setVisibility(View.GONE);
			}
		} else {
			holder.addContainer.setVisibility(View.GONE);
		}

		return convertView;
	}

	static final class RideTimeHolder {
		RelativeLayout addContainer;
		RelativeLayout dayContainer;
		ImageView arrowImage;
		TextView valueText;
	}
}
