/*
 * Dialog button handler that only cancels the dialog it belongs to.
 */
package com.minovio.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
