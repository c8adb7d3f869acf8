/*
 * Opens QueryLineActivity from the adapter's activity when the add image on the bus content row is
 * tapped, passing no extras.
 */
package com.minovio.adapter;

import android.content.Intent;
import android.view.View;

import com.minovio.QueryLineActivity;

class AddLineClickListener implements View.OnClickListener {
	final BusContentAdapter adapter;

	AddLineClickListener(BusContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, QueryLineActivity.class);
		adapter.activity.startActivity(intent);
	}

}
