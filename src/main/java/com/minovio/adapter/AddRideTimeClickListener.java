/*
 * Launches TimesSquareActivity for a result when the add row is tapped, and forwards the owning
 * RideTimeAdapter's fields to it as intent extras.
 */
package com.minovio.adapter;

import android.content.Intent;
import android.view.View;

import com.minovio.TimesSquareActivity;

import java.io.Serializable;

class AddRideTimeClickListener implements View.OnClickListener {
	final RideTimeAdapter owner;

	AddRideTimeClickListener(RideTimeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, TimesSquareActivity.class);
		intent.putExtra("iswork", owner.workType);
		// The cast needs the list's runtime class to be Serializable; if it is not, this line
		// throws ClassCastException.
		intent.putExtra("list_timetype", (Serializable) owner.timeList);
		intent.putExtra("timeType", "day");
		intent.putExtra("isNull", owner.nullFlag);
		intent.putExtra("gotime", owner.goTime);
		intent.putExtra("offtime", owner.offTime);
		// Request code 1 identifies this launch when the result comes back to the activity's
		// onActivityResult.
		owner.activity.startActivityForResult(intent, 1);
	}

}
