/*
 * Maps the checked radio button to the work-state label set on the TimesSquareActivity's calendar
 * view: round trip, going to work or leaving work.
 */
package com.minovio;

import android.widget.RadioGroup;

//RadioButton的监听事件
class WorkStateCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final TimesSquareActivity activity;

	WorkStateCheckedListener(TimesSquareActivity timessquareactivity) {
		activity = timessquareactivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtn_return:
			activity.calendarView.setWorkstate("往返");
			break;
		case R.id.rbtn_gowork:
			activity.calendarView.setWorkstate("上班");
			break;
		case R.id.rbtn_offwork:
			activity.calendarView.setWorkstate("下班");
			break;
		// Any other id leaves the calendar's current work state unchanged.
		default:
			break;
		}
	}

}
