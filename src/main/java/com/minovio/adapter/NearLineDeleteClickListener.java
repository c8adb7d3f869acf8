/*
 * Reports a delete tap for one nearby line: logs the line's id, then passes that id and the row
 * position captured at bind time to the adapter's callback.
 */
package com.minovio.adapter;

import android.view.View;

import com.minovio.bean.NearLine;
import com.minovio.utils.Logger;

class NearLineDeleteClickListener implements View.OnClickListener {
	final NearLineDeleteAdapter owner;
	private final NearLine line;
	private final int position;

	NearLineDeleteClickListener(NearLineDeleteAdapter owner, NearLine line,
			int position) {
		this.owner = owner;
		this.line = line;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Logger.logError("点击了删除 id==", line.getId() + "");
		owner.callback.onDelete(line.getId(), position);
	}

}
