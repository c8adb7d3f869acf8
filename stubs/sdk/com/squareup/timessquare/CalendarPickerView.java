// Stand-in for the app's modified times-square CalendarPickerView: a list of the days from the start
// date (inclusive) to the end date (exclusive). A tap on a day selects it (SINGLE: that day only,
// or with timeType "work" that day and the 6 after it, with "month" that day and the 27 after it,
// within the range; a tap on the first selected day clears it; MULTIPLE: the tap toggles it) and
// records the work state set at that moment as the day's type.
// Days that the type list already holds ("yyyy年MM月dd日(type)") show their type and can't be picked
// again. getSelectedDates() and f() give the selected days and their types, in date order.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CalendarPickerView extends ListView {
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
	private final SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
	private final List<Date> days = new ArrayList<Date>();
	/** selected day -> its type */
	private final TreeMap<Date, String> selected = new TreeMap<Date, String>();
	/** day text -> type, from the type list the caller passed */
	private final Map<String, String> listedTypes = new HashMap<String, String>();
	private final DayAdapter adapter = new DayAdapter();
	private SelectionMode selectionMode = SelectionMode.SINGLE;
	private String workState;
	private String timeType;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tapDay(days.get(position));
			}
		});
	}

	public FluentInitializer a(Date minDate, Date maxDate, String timeType, List<String> typeList, String goTime, String offTime) {
		FluentInitializer initializer = a(minDate, maxDate, timeType, goTime, offTime);
		if (typeList != null) {
			for (String label : typeList) {
				int open = label.indexOf('(');
				if (open > 0 && label.endsWith(")")) {
					listedTypes.put(label.substring(0, open), label.substring(open + 1, label.length() - 1));
				}
			}
		}
		return initializer;
	}

	public FluentInitializer a(Date minDate, Date maxDate, String timeType, String goTime, String offTime) {
		days.clear();
		selected.clear();
		listedTypes.clear();
		selectionMode = SelectionMode.SINGLE;
		this.timeType = timeType;
		Calendar day = startOfDay(minDate);
		Date end = startOfDay(maxDate).getTime();
		while (day.getTime().before(end)) {
			days.add(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		adapter.notifyDataSetChanged();
		return new FluentInitializer();
	}

	public void setWorkstate(String workState) {
		this.workState = workState;
	}

	public List<Date> getSelectedDates() {
		return new ArrayList<Date>(selected.keySet());
	}

	/** The type of each selected day, in the order of getSelectedDates(). */
	public List<String> f() {
		return new ArrayList<String>(selected.values());
	}

	private static Calendar startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private void tapDay(Date day) {
		if (listedTypes.containsKey(dayFormat.format(day))) {
			return;
		}
		if (selectionMode == SelectionMode.SINGLE) {
			boolean again = !selected.isEmpty() && selected.firstKey().equals(day);
			selected.clear();
			int span = again ? 0 : "work".equals(timeType) ? 7 : "month".equals(timeType) ? 28 : 1;
			for (int i = days.indexOf(day); i < days.size() && span-- > 0; i++) {
				selected.put(days.get(i), workState);
			}
		} else if (selected.containsKey(day)) {
			selected.remove(day);
		} else {
			selected.put(day, workState);
		}
		adapter.notifyDataSetChanged();
	}

	public enum SelectionMode {
		SINGLE, MULTIPLE
	}

	public class FluentInitializer {

		public FluentInitializer inMode(SelectionMode mode) {
			selectionMode = mode;
			return this;
		}

		/** Selects the given days that lie in the range. */
		public FluentInitializer a(Collection<Date> selectedDates) {
			for (Date date : selectedDates) {
				Date day = startOfDay(date).getTime();
				if (days.contains(day)) {
					if (selectionMode == SelectionMode.SINGLE) {
						selected.clear();
					}
					selected.put(day, workState);
				}
			}
			adapter.notifyDataSetChanged();
			return this;
		}
	}

	private class DayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Object getItem(int position) {
			return days.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			view.setPadding(24, 24, 24, 24);
			view.setTextSize(16);
			Date day = days.get(position);
			String text = dayFormat.format(day) + " " + weekFormat.format(day);
			String listed = listedTypes.get(dayFormat.format(day));
			if (listed != null) {
				view.setText(text + "  已选(" + listed + ")");
				view.setTextColor(Color.GRAY);
				view.setBackgroundColor(Color.TRANSPARENT);
			} else if (selected.containsKey(day)) {
				String type = selected.get(day);
				view.setText(type == null ? text : text + "  " + type);
				view.setTextColor(Color.WHITE);
				view.setBackgroundColor(0xFF2E7DD7);
			} else {
				view.setText(text);
				view.setTextColor(Color.BLACK);
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			return view;
		}
	}
}
