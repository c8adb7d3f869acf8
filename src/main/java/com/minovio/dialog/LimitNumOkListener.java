/*
 * Handles the OK tap in the tail-number picker. It reads the label on the wheel, puts it into a
 * result Intent with the caller's timeType, and closes the picker with result code 1.
 */
package com.minovio.dialog;

import android.content.Intent;
import android.view.View;

import com.minovio.R;
import com.minovio.utils.Logger;

class LimitNumOkListener implements View.OnClickListener {
	final LimitNumSelectDialog dialog;

	LimitNumOkListener(LimitNumSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Logger.logError("TAG==日期==", dialog
				.getWheelValue(R.id.passw_1));
		// The limitnum extra carries the whole label text, such as 尾号为3, not the bare digit, so
		// the receiver has to strip the prefix itself.
		Intent output = new Intent();
		output.putExtra("timeType", dialog.timeType);
		output.putExtra("limitnum", dialog
				.getWheelValue(R.id.passw_1));
		dialog.setResult(1, output);
		dialog.finish();
	}
}
