/*
 * Shows an hour and minute picker. The launching Intent's time extra, gowork or offwork, chooses
 * the starting position 9:00 or 18:00; any other value starts at 00:00. onCreate builds the labels
 * and positions the wheels. SetTimeOkListener reads the labels back through getWheelValue and
 * returns them with a result code that depends on the same time extra.
 */
package com.minovio.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import com.minovio.R;
import com.minovio.widget.wheel.ArrayWheelAdapter;
import com.minovio.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SetTimeDialog extends Activity {
	/**
	 * hours holds 24 labels and minutes holds 60, both zero-padded, for example 07点 and 05分.
	 */
	private List<String> hours, minutes;
	private boolean flag = false;
	private Intent intent;
	/**
	 * Package-private so SetTimeOkListener can pick the result code from it.
	 */
	String time;
	/**
	 * These are wheel indices; because both lists start at 00, the index equals the hour or minute
	 * value.
	 */
	int defaultHour = 0, defaultMinute = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_time_applynewline);
		hours = new ArrayList<String>();
		minutes = new ArrayList<String>();
		intent = getIntent();
		time = intent.getStringExtra("time");
		// The null check comes first so that a missing extra keeps the 0,0 defaults instead of
		// throwing.
		if(time != null && time.equals("gowork")){
			defaultHour = 9;
			defaultMinute = 0;
		}else if(time != null && time.equals("offwork")){
			defaultHour = 18;
			defaultMinute = 0;
		}
		// One loop fills both lists: minutes gets all 60 values, while hours stops after 23.
		for (int i = 0; i < 60; i++) {
			// %02d pads to two digits, so 9 becomes "09", which gives the label 09点.
			String tmp = String.format("%02d", i);
			if (i < 24)
				hours.add(tmp + "点");
			minutes.add(tmp + "分");
		}
		// defaultHour 18 selects index 18, the label 18点.
		setupWheel(R.id.passw_1, hours, defaultHour);
		setupWheel(R.id.passw_2, minutes, defaultMinute);
		Button okButton = (Button) this.findViewById(R.id.okbtn);
		okButton.setOnClickListener(new SetTimeOkListener(this));
	}

	final String getWheelValue(int id) {
		return findWheel(id).getCurrentItemValue();
	}

	private WheelView findWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * Unlike the other pickers' setupWheel, this one always sets the current item and always makes
	 * the wheel cyclic.
	 */
	private void setupWheel(int id, List<String> items, int index) {
		WheelView wheel = findWheel(id);
		wheel.setAdapter(new ArrayWheelAdapter(items));
		
		wheel.setCurrentItem(index);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

}
