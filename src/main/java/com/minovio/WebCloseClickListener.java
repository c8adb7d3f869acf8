/*
 * Closes the WebActivity it was built with when the attached view is clicked.
 */
package com.minovio;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebCloseClickListener(WebActivity webactivity) {
		activity = webactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
