/*
 * Lists a line's stops with the time for each, binding the station and time of each LineDetails
 * entry into a recycled StationTimeHolder row.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.bean.LineDetails;

import java.util.List;

@SuppressLint("NewApi")
public class StationTimeAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Reassigned in each getView call and meaningful only during it.
	 */
	private StationTimeHolder holder;
	private List<LineDetails> details;

	public StationTimeAdapter(Activity activity, List<LineDetails> details) {
		this.activity = activity;
		this.details = details;
	}

	@Override
	public int getCount() {
		// One row per LineDetails entry; an empty list shows no rows.
		return details.size();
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
			holder = new StationTimeHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.work_item, null);
			holder.stationView = (TextView) convertView
					.findViewById(R.id.station);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (StationTimeHolder) convertView.getTag();
		}
		// Both values come from the same list entry, so the rows follow the list's order.
		holder.stationView.setText(details.get(position).getStation());
		holder.timeView.setText(details.get(position).getTime());

		return convertView;
	}

	static final class StationTimeHolder {
		TextView stationView, timeView;
	}
}
