/*
 * Handles the OK tap in the ride-date picker. It joins the year, month and day labels into one
 * time string and adds the trip-type label when timeType is "day". It then returns the result with
 * code 1 and closes the dialog.
 */
package com.minovio.dialog;

import android.content.Intent;
import android.view.View;

import com.minovio.R;

class RideTimeOkListener implements View.OnClickListener {
	final RideTimeSelectDialog dialog;

	RideTimeOkListener(RideTimeSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent output = new Intent();
		output.putExtra("timeType", dialog.timeType);
		// The labels are joined with no separator, so the caller receives the year label, then the
		// month label such as 3月, then the day label such as 15日, as one string.
		output.putExtra("time", dialog.getWheelValue(R.id.passw_1)
				+ dialog.getWheelValue(R.id.passw_2)
				+ dialog.getWheelValue(R.id.passw_3));
		// Only the "day" mode shows the fourth wheel; in other modes it is hidden, so no type
		// extra is sent.
		if(dialog.timeType.equals("day"))
			output.putExtra("type", dialog.getWheelValue(R.id.passw_4));
		dialog.setResult(1, output);
		dialog.finish();
	}
}
