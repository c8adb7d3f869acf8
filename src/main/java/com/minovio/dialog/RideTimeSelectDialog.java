/*
 * Shows a date picker with year, month and day wheels, plus a trip-type wheel in "day" mode.
 * onCreate builds the label lists and selects today's date. It registers the activity as the
 * change listener on the three date wheels. onChanged keeps the day wheel's length matched to the
 * chosen month and year, clamping the selected day when it no longer exists. RideTimeOkListener
 * later reads the wheels through getWheelValue and returns the joined labels to the caller.
 */
package com.minovio.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import com.minovio.R;
import com.minovio.widget.wheel.ArrayWheelAdapter;
import com.minovio.widget.wheel.OnWheelChangedListener;
import com.minovio.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RideTimeSelectDialog extends Activity implements
		OnWheelChangedListener {
	/**
	 * Four prebuilt day lists of lengths 31, 30, 28 and 29; onChanged swaps whichever one fits the
	 * month into the day wheel.
	 */
	private List<String> years, months, types, days31, days30, days28, daysLeap;
	private boolean flag = false;
	private Intent intent;
	private String year;
	private String month;
	private String day;
	WheelView yearWheel, monthWheel, dayWheel, typeWheel;
	private String lineType;
	/**
	 * Index of the day wheel's current item, so 0 means the 1st and 30 means the 31st.
	 */
	private int selectedDay;
	/**
	 * Index on the year wheel, where 0 is the current year and 1 is the next year.
	 */
	private int selectedYear;
	/**
	 * Read by RideTimeOkListener, and compared against "day" both here and there.
	 */
	String timeType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ridetime_select);
		timeType = getIntent().getStringExtra("timeType");
		years = new ArrayList<String>();

		months = new ArrayList<String>();
		types = new ArrayList<String>();
		days31 = new ArrayList<String>();
		days30 = new ArrayList<String>();
		daysLeap = new ArrayList<String>();
		days28 = new ArrayList<String>();
		// A single pass fills all lists: months gets 1 to 12, and the day lists stop after 28, 29,
		// 30 or 31 entries.
		for (int i = 1; i <= 31; i++) {
			days31.add(i + "日");
			if (i < 13) {
				months.add(i + "月");
			}
			if (i < 29)
				days28.add(i + "日");
			if (i < 30)
				daysLeap.add(i + "日");
			if (i < 31) {
				days30.add(i + "日");
			}
		}
		// Year, month and day are taken from the device clock at open time as zero-padded strings,
		// for example month "03", which parseInt turns into 3.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		Date curDate = new Date(System.currentTimeMillis());
		year = formatter.format(curDate);
		formatter = new SimpleDateFormat("MM");
		month = formatter.format(curDate);
		formatter = new SimpleDateFormat("dd");
		day = formatter.format(curDate);

		// Only two years are offered, this one and the next, so selectedYear is always 0 or 1.
		years.add(0, year + "年");
		years.add(1, (Integer.parseInt(year) + 1) + "年");
		setupWheel(R.id.passw_1, years, 0, false);
		// Month "03" becomes index 2, which points at 3月 in the zero-based months list.
		setupWheel(R.id.passw_2, months, Integer.parseInt(month) - 1, true);

		// The listeners are added after the year and month wheels are set up, so their initial
		// setCurrentItem calls come before this activity is registered.
		yearWheel = (WheelView) findViewById(R.id.passw_1);
		monthWheel = (WheelView) findViewById(R.id.passw_2);
		dayWheel = (WheelView) findViewById(R.id.passw_3);
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);
		// The day list starts with 31 entries and is then trimmed to today's month, as a month
		// change trims it.
		setupWheel(R.id.passw_3, days31, Integer.parseInt(day) - 1, true);
		// Calls the month case directly with today's month index, so days31 is swapped for the
		// right list before the user touches anything.
		onChanged(monthWheel, 0, Integer.parseInt(month) - 1);

		if (timeType.equals("day")) {
			intent = getIntent();
			lineType = intent.getStringExtra("lineType");
			types.add(0, "往返");
			types.add(1, "上班");
			types.add(2, "下班");
			// lineType "1" preselects 上班 at index 1 and "2" preselects 下班 at index 2; null or any
			// other value falls back to 往返 at index 0.
			if (lineType != null && lineType.equals("1")) {
				setupWheel(R.id.passw_4, types, 1, false);
			} else if (lineType != null && lineType.equals("2")) {
				setupWheel(R.id.passw_4, types, 2, false);
			} else {
				setupWheel(R.id.passw_4, types, 0, false);

			}
		} else {
			// typeWheel is only assigned in this branch; in "day" mode the field stays null.
			typeWheel = (WheelView) findViewById(R.id.passw_4);
			typeWheel.setVisibility(View.GONE);
		}
		Button okButton = (Button) this.findViewById(R.id.okbtn);
		okButton.setOnClickListener(new RideTimeOkListener(this));

	}

	/**
	 * Package-private so RideTimeOkListener can read each wheel's current label.
	 */
	final String getWheelValue(int id) {
		return findWheel(id).getCurrentItemValue();
	}

	private WheelView findWheel(int id) {
		return (WheelView) findViewById(id);
	}

	// an index of 88888888 keeps the wheel's current item
	private void setupWheel(int id, List<String> items, int index,
			boolean cyclic) {
		WheelView wheel = findWheel(id);
		wheel.setAdapter(new ArrayWheelAdapter(items));
		if (index != 88888888)
			wheel.setCurrentItem(index);
		// Every wheel shows seven rows at once.
		wheel.setVisibleItems(7);
		wheel.setCyclic(cyclic);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * The year case re-runs the month case, so the day list is rebuilt for the newly chosen year's
	 * February.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The day case only records the new index; a month or year change rebuilds the day wheel.
		switch (wheel.getId()) {
		case R.id.passw_1:
			selectedYear = newValue;
			// February's length depends on the year.
			onChanged(monthWheel, 0, months.indexOf(monthWheel.getCurrentItemValue()));
			break;
		case R.id.passw_2:
			// Converts the zero-based index to the month number, so index 1 gives i = 2 for
			// February and reaches the final else.
			int i = newValue + 1;
			if (i == 1 || i == 3 || i == 5 || i == 7 || i == 8 || i == 10
					|| i == 12) {
				// A 31-day month never needs clamping, so the current day index is kept.
				setupWheel(R.id.passw_3, days31, 88888888, true);
			} else if (i == 4 || i == 6 || i == 9 || i == 11) {
				// Only the 31st (index 30) is missing from a 30-day month, so it is moved to index
				// 29, the 30th; other days keep their position.
				if (selectedDay == 30) {
					setupWheel(R.id.passw_3, days30, 29, true);
				} else {
					setupWheel(R.id.passw_3, days30, 88888888, true);
				}
			} else {
				// selectedYear is a wheel index, 0 for this year and 1 for the next.
				int y = Integer.parseInt(year) + selectedYear;
				// Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400; a year
				// divisible by 100 but not 400 gets 28 days.
				if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) {
					// Day indices 29 and 30 (the 30th and 31st) do not exist in a 29-day February,
					// so the selection drops to index 28, the 29th.
					if (selectedDay >= 29) {
						setupWheel(R.id.passw_3, daysLeap, 28, true);
					} else {
						setupWheel(R.id.passw_3, daysLeap, 88888888, true);
					}
				} else {
					// In a 28-day February, index 28 and above (the 29th onward) drops to index
					// 27, the 28th.
					if (selectedDay >= 28) {
						setupWheel(R.id.passw_3, days28, 27, true);
					} else {
						setupWheel(R.id.passw_3, days28, 88888888, true);
					}
				}
			}
			break;
		case R.id.passw_3:
			// Only stores the index; the day wheel's list is not changed here.
			selectedDay = newValue;
			break;
		}

	}
}
