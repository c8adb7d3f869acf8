/*
 * Lists reservable lines, binding each NearLine's start and end station names and its departure
 * and arrival times into a recycled ReserveLineHolder row, with a fixed prefix before each time.
 * The times are plain text with no color markup, and rows have no click handling.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.bean.NearLine;

import java.util.List;

@SuppressLint("NewApi")
public class ReserveLineAdapter extends BaseAdapter {
	private Activity activity;
	private List<NearLine> lines;
	/**
	 * Reassigned on each getView call and valid only during that call.
	 */
	private ReserveLineHolder holder;

	public ReserveLineAdapter(Activity activity, List<NearLine> lines) {
		this.activity = activity;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		// The row count tracks the shared list's current size.
		return lines.size();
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
			holder = new ReserveLineHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.reserve_listview_item, null);
			holder.startStation = (TextView) convertView
					.findViewById(R.id.station_start);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.station_start_time);
			holder.endStation = (TextView) convertView
					.findViewById(R.id.station_end);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.station_end_time);
			convertView.setTag(holder);
		} else {
			holder = (ReserveLineHolder) convertView.getTag();
		}
		NearLine line = lines.get(position);
		holder.startStation.setText(line.getLineStartName());
		// Plain concatenation, so a null time shows as the prefix followed by "null".
		holder.startTime.setText("发车：" + line.getStartTime());
		holder.endStation.setText(line.getLineEndName());
		holder.endTime.setText("到达：" + line.getEndTime());
		return convertView;
	}

	static final class ReserveLineHolder {
		TextView startStation, startTime;
		TextView endStation, endTime;
	}
}
