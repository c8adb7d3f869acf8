/*
 * Opens the line-details screen for the tapped nearby line, passing its id, return id and type
 * with whatobj "reserve"; the list position indexes nearLines directly.
 */
package com.minovio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 附近线路点击监听
 */
class NearLineClickListener implements AdapterView.OnItemClickListener {
	final MainActivity mainActivity;

	NearLineClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(mainActivity, LineDetailsFragmentTabs.class);
		intent.putExtra("id", mainActivity.nearLines.get(position).getId());
		intent.putExtra("returnID", mainActivity.nearLines.get(position).getReturnId());
		intent.putExtra("lineType", mainActivity.nearLines.get(position).getLineType());
		intent.putExtra("whatobj", "reserve");
		mainActivity.startActivity(intent);
	}

}
