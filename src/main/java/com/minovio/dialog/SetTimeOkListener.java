/*
 * Handles the OK tap in the hour and minute picker. It joins the two labels, returns them with
 * code 1 for gowork or code 2 for offwork, and closes the dialog.
 */
package com.minovio.dialog;

import android.content.Intent;
import android.view.View;

import com.minovio.R;
import com.minovio.utils.Logger;

class SetTimeOkListener implements View.OnClickListener {
	final SetTimeDialog dialog;

	SetTimeOkListener(SetTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The joined text, for example 09点00分, is exactly what goes into the result extra below.
		Logger.logError("TAG==日期==", dialog
				.getWheelValue(R.id.passw_1)
				+ dialog.getWheelValue(R.id.passw_2));
		// The result code tells the caller which time was picked, because both branches put the
		// value under the same "time" key.
		if(dialog.time!= null && dialog.time.equals("gowork")){
			Intent output = new Intent();
			output.putExtra("time", dialog.getWheelValue(R.id.passw_1)
					+ dialog.getWheelValue(R.id.passw_2));
			dialog.setResult(1, output);
		}else if(dialog.time != null && dialog.time.equals("offwork")){
			Intent output = new Intent();
			output.putExtra("time", dialog.getWheelValue(R.id.passw_1)
					+ dialog.getWheelValue(R.id.passw_2));
			dialog.setResult(2, output);
		}
		dialog.finish();
	}
}
