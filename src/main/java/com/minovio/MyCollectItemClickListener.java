/*
 * Opens the line details screen for a tapped favourite. It passes the line's id, return id and
 * line type along with the source tag "collect".
 */
package com.minovio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 
* @ClassName: MyCollectItemClickListener 
* @Description:  item事件监听（点击某一线路查看线路详情）
*/ 
class MyCollectItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectActivity collectActivity;
	
	MyCollectItemClickListener(MyCollectActivity  activity){
		this.collectActivity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(collectActivity, LineDetailsFragmentTabs.class);
		intent.putExtra("whatobj", "collect");
		// The click position indexes nearLines directly, so the list rows must line up one to one
		// with that list.
		intent.putExtra("id", collectActivity.nearLines.get(position).getId());
		intent.putExtra("returnID", collectActivity.nearLines.get(position).getReturnId());
		intent.putExtra("lineType", collectActivity.nearLines.get(position).getLineType());
		collectActivity.startActivity(intent);
	}
}
