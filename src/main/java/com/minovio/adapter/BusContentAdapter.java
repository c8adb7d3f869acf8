/*
 * Renders a single bus line summary row from a JSONObject: start and end names, arrival time and
 * stop, lateness, and four stop times, with the outer connector lines hidden. Because getCount is
 * fixed at 1, that one row is also the last row. So the add image is always shown, and it opens
 * the line query screen through AddLineClickListener. The JSON values are read again on every
 * bind.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovio.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BusContentAdapter extends BaseAdapter {
	Activity activity;
	private JSONObject lineInfo;
	/**
	 * Reassigned on each getView call; it refers only to the row being bound during that call.
	 */
	private BusContentHolder holder;

	public BusContentAdapter(Activity mActivity, JSONObject mLineInfo) {
		activity = mActivity;
		lineInfo = mLineInfo;
	}

	@Override
	public int getCount() {
		// Always exactly one row, whatever lineInfo contains.
		return 1;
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
			holder = new BusContentHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.main_listview_item, null);
			holder.addImage = (ImageView) convertView
					.findViewById(R.id.main_add_img);
			holder.startName = (TextView) convertView
					.findViewById(R.id.buscontent_start);
			holder.endName = (TextView) convertView
					.findViewById(R.id.buscontent_end);
			holder.arriveTime = (TextView) convertView
					.findViewById(R.id.buscontent_time);
			holder.arriveStation = (TextView) convertView
					.findViewById(R.id.buscontent_station);
			holder.lateTime = (TextView) convertView
					.findViewById(R.id.buscontent_late_time);

			holder.firstTime = (TextView) convertView
					.findViewById(R.id.station1_time);
			holder.secondTime = (TextView) convertView
					.findViewById(R.id.station2_time);
			holder.thirdTime = (TextView) convertView
					.findViewById(R.id.station3_time);
			holder.fourthTime = (TextView) convertView
					.findViewById(R.id.station4_time);

			holder.line1 = convertView.findViewById(R.id.line1);
			holder.line2 = convertView.findViewById(R.id.line2);
			holder.line3 = convertView.findViewById(R.id.line3);
			holder.line4 = convertView.findViewById(R.id.line4);
			holder.line5 = convertView.findViewById(R.id.line5);

			convertView.setTag(holder);
		} else {
			holder = (BusContentHolder) convertView.getTag();
		}
		// getString throws JSONException on a missing key. A single absent field therefore leaves
		// that field and every later one unbound, including the line visibility changes, but the
		// row is still returned.
		try {
			holder.startName.setText(lineInfo.getString("lineStartName"));
			holder.endName.setText(lineInfo.getString("lineEndName"));
			holder.arriveTime.setText(lineInfo.getString("arriveTime"));
			holder.lateTime.setText(lineInfo.getString("lateTime"));
			holder.arriveStation.setText(lineInfo.getString("arriveStation"));
			holder.firstTime.setText(lineInfo.getString("time1"));
			holder.secondTime.setText(lineInfo.getString("time2"));
			holder.thirdTime.setText(lineInfo.getString("time3"));
			holder.fourthTime.setText(lineInfo.getString("time4"));

			// Only the first and last connector lines are hidden; line2 to line4 keep whatever
			// visibility the layout gives them.
			holder.line1.setVisibility(View.INVISIBLE);
			holder.line5.setVisibility(View.INVISIBLE);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With getCount fixed at 1, position 0 always meets this condition, so the else branch is
		// not reached.
		if (getCount() - 1 == position) {
			holder.addImage.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind; it holds only this adapter, which it uses
			// to reach the activity.
			holder.addImage.setOnClickListener(new AddLineClickListener(this));
		} else {
			holder.addImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	static final class BusContentHolder {
		ImageView addImage;
		ImageView image1, image2, image3, image4, image5, image6, image7,
				image8;
		TextView startName, endName, arriveTime, arriveStation, lateTime;
		TextView firstTime, secondTime, thirdTime, fourthTime;
		View line1, line2, line3, line4, line5;
	}
}
