/*
 * Opens the line-details screen for the line held in the activity's lineInfo JSON, whichever row
 * was clicked, since the position is not used. The details needed by the screen are copied from
 * that JSON into the intent extras.
 */
package com.minovio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minovio.utils.ToastUtils;

import org.json.JSONException;

/**
 * 线路信息点击处理
 */
class JsonLineClickListener implements AdapterView.OnItemClickListener {
	final MainActivity mainActivity;

	JsonLineClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(mainActivity, LineDetailsFragmentTabs.class);
		intent.putExtra("whatobj", "buscontent");
		intent.putExtra("driverCall", "driverCall");
		// If a key is missing, the screen does not open: it needs the line's id, return id and type.
		try {
			intent.putExtra("id", mainActivity.lineInfo.getString("lineId"));
			intent.putExtra("returnID", mainActivity.lineInfo.getString("returnId"));
			intent.putExtra("lineType", mainActivity.lineInfo.getString("lineType"));
			// Replaces the placeholder driverCall value put above with the line's own value.
			intent.putExtra("driverCall", mainActivity.lineInfo.getString("driverCall"));
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showShort(mainActivity, "服务器异常~~~");
			return;
		}
		mainActivity.startActivity(intent);
	}

}
