/*
 * Lists orders as a blue start-to-end route line plus a time line. When an order has no start
 * date, its child ride days are converted from year-month-day to month-day form and joined with
 * commas. Otherwise the date range is shown as two month-day values joined by "--". The two
 * SimpleDateFormat instances and the StringBuffer live on the adapter and are reused across rows,
 * so the buffer is cleared after each use.
 */
package com.minovio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovio.R;
import com.minovio.bean.ChildList;
import com.minovio.bean.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class OrderAdapter extends BaseAdapter {
	private Activity activity;
	private List<Order> orders;
	/**
	 * order, childList, childItem, fromDate and toDate are scratch fields overwritten for each
	 * row; they carry nothing between getView calls.
	 */
	private Order order;
	private OrderHolder holder;
	private List<ChildList> childList;
	private ChildList childItem;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat dayFormat;
	private Date fromDate;
	private Date toDate;
	private StringBuffer timeBuffer;

	public OrderAdapter(Activity activity, List<Order> orders) {
		this.activity = activity;
		this.orders = orders;
		childList = new ArrayList<ChildList>();
		// Parses the server's year-month-day strings; dayFormat below formats the parsed Date as
		// month and day.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dayFormat = new SimpleDateFormat("MM月dd日");
		timeBuffer = new StringBuffer();
	}

	@Override
	public int getCount() {
		return orders.size();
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
			holder = new OrderHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.orderdetails_listview_item, null);
			holder.lineView = (TextView) convertView
					.findViewById(R.id.orderdetails_lvitem_line);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.orderdetails_lvitem_time);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.relativelayout);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		order = orders.get(position);
		holder.lineView.setText(buildRouteText(order.getLineStartName(),
				order.getLineEndName()));
		// without a date range the single ride days are listed one by one
		if (order.getFromDate().equals("")) {
			childList = order.getChildList();
			int size = childList.size();
			for (int i = 0; i < size; i++) {
				childItem = childList.get(i);
				try {
					timeBuffer.append(dayFormat.format(dateFormat.parse(childItem
							.getDate())));
				} catch (ParseException e) {
					e.printStackTrace();
					timeBuffer.append(childItem.getDate());
				}
				// Commas go only between days, and a line break follows the second day when there
				// are more than two. For four days the text is d1,d2, then a new line, then d3,d4.
				if (i < size - 1) {
					timeBuffer.append(",");
					if (size > 2 && i == 1) {
						timeBuffer.append("\r\n");
					}
				}
			}

			holder.timeView.setText(timeBuffer.toString());
			// Clearing is required because the buffer is shared across rows; without it each row
			// would repeat the days of every earlier row.
			timeBuffer.setLength(0);
		} else {
			// If parsing fails, the dates are shown as the server sent them.
			try {
				fromDate = dateFormat.parse(order.getFromDate());
				toDate = dateFormat.parse(order.getToDate());
				holder.timeView.setText(dayFormat.format(fromDate) + "--"
						+ dayFormat.format(toDate));
			} catch (ParseException e) {
				e.printStackTrace();
				holder.timeView.setText(order.getFromDate() + "--" + order.getToDate());
			}
		}

		return convertView;
	}

	/**
	 * Wraps both names in blue font tags, with the separator 至 padded by two tabs on each side
	 * between them.
	 */
	private Spanned buildRouteText(String start, String end) {
		String content = "<font color='#0391da'>" + start + "</font>\t\t至\t\t"
				+ "<font color='#0391da'>" + end + "</font>";
		return Html.fromHtml(content);
	}

	static final class OrderHolder {
		TextView lineView, timeView;
		RelativeLayout container;
	}
}
