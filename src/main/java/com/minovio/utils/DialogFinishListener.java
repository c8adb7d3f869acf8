/*
 * Dialog button handler that finishes the Activity fixed at construction, then cancels its own
 * dialog.
 */
package com.minovio.utils;

import android.app.Activity;
import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	DialogFinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
		dialogInterface.cancel();
	}
}
