/*
 * Opens line details for a tapped search result. It passes the id, return id, line type and the
 * source tag "queryline".
 */
package com.minovio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 
* @ClassName: QueryLineItemClickListener 
* @Description:  item事件监听（点击某一线路查看线路详情）
*/ 
class QueryLineItemClickListener implements AdapterView.OnItemClickListener {
	final QueryLineActivity queryActivity;
	
	QueryLineItemClickListener(QueryLineActivity  activity){
		this.queryActivity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(queryActivity, LineDetailsFragmentTabs.class);
		intent.putExtra("whatobj", "queryline");
		// Row positions are one ahead of nearLines indices, so row position 1 reads
		// nearLines.get(0), the first line, and each of the three lookups uses the same offset.
		intent.putExtra("id", queryActivity.nearLines.get(position - 1).getId());
		intent.putExtra("returnID", queryActivity.nearLines.get(position - 1).getReturnId());
		intent.putExtra("lineType", queryActivity.nearLines.get(position - 1).getLineType());
		queryActivity.startActivity(intent);
	}
}
