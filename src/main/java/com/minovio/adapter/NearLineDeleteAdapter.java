/*
 * Shows nearby lines with start and end station names and departure and arrival times in blue,
 * plus a delete image that works only while enabled[0] is true. The constructor casts the hosting
 * activity to NearLineDeleteCallback. Each enabled row gets a NearLineDeleteClickListener that
 * passes the line's id and position to that callback. Rows are recycled through
 * NearLineDeleteHolder.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.bean.NearLine;

import java.util.List;

@SuppressLint("NewApi")
public class NearLineDeleteAdapter extends BaseAdapter {
	private Activity activity;
	private List<NearLine> lines;
	private NearLineDeleteHolder holder;
	/**
	 * Read on every bind, so a change to enabled[0] takes effect when rows are rebound; the
	 * element is unboxed and must be non-null.
	 */
	private Boolean[] enabled;

	public NearLineDeleteAdapter(Activity activity, List<NearLine> lines,
			Boolean[] enabled) {
		this.activity = activity;
		this.lines = lines;
		this.enabled = enabled;
		// Building this adapter with an activity that does not implement NearLineDeleteCallback
		// throws ClassCastException here.
		callback = (NearLineDeleteCallback) activity;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new NearLineDeleteHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.mycollect_listview_item, null);
			holder.startStation = (TextView) convertView
					.findViewById(R.id.station_start);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.station_start_time);
			holder.endStation = (TextView) convertView
					.findViewById(R.id.station_end);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.station_end_time);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (NearLineDeleteHolder) convertView.getTag();
		}
		final NearLine line = lines.get(position);
		holder.startStation.setText(line.getLineStartName());
		String start = line.getStartTime();
		holder.startTime.setText(Html
				.fromHtml("发车：<font color='#0391da'>" + start + "</font>"));
		holder.endStation.setText(line.getLineEndName());
		String end = line.getEndTime();
		holder.endTime.setText(Html
				.fromHtml("到达：<font color='#0391da'>" + end + "</font>"));
		// The disabled branch clears the listener and clickability because a recycled row may
		// still carry a listener from an enabled bind.
		if (enabled[0]) {
			holder.deleteImage.setBackgroundResource(R.drawable.red_delete);
			holder.deleteImage.setFocusable(true);
			holder.deleteImage.setOnClickListener(new NearLineDeleteClickListener(
					this, line, position));
		} else {
			holder.deleteImage
					.setBackgroundResource(R.drawable.orderdetails_right_blue);
			holder.deleteImage.setFocusable(false);
			holder.deleteImage.setOnClickListener(null);
			holder.deleteImage.setClickable(false);
		}

		return convertView;
	}

	public interface NearLineDeleteCallback {
		void onDelete(String id, int position);
	}

	/**
	 * Set once in the constructor and used by every row's delete listener.
	 */
	NearLineDeleteCallback callback;

	static final class NearLineDeleteHolder {
		TextView startStation, startTime;
		TextView endStation, endTime;
		ImageView deleteImage;
	}
}
