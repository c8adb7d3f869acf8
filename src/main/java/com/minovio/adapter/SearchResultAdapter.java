/*
 * Lists search results stored as strings joined by ",-", showing the second part as the title and
 * the first part as the subtitle.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minovio.R;

import java.util.List;

@SuppressLint("NewApi")
public class SearchResultAdapter extends BaseAdapter {
	private Activity activity;
	List<String> items;
	private SearchResultHolder holder;

	public SearchResultAdapter(Activity activity, List<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		// Rows are inflated once and then recycled; the holder tag carries the two text views.
		if (null == convertView) {
			holder = new SearchResultHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.search_lv_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.search_item_tv);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.search_item_tv2);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}

		// split takes a regex and cuts at every ",-". An item without one yields a single element,
		// and s[1] then throws ArrayIndexOutOfBoundsException. For "A,-B" the title is B and the
		// subtitle is A.
		String[] s = items.get(position).split(",-");
		holder.titleView.setText(s[1]);
		holder.subtitleView.setText(s[0]);

		return convertView;
	}

	static final class SearchResultHolder {
		TextView titleView, subtitleView;
	}
}
