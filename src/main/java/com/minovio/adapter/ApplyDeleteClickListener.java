/*
 * Handles a tap on a row's delete image by passing the row's id and position, plus the adapter's
 * list and header view, to the hosting activity as an ApplyActionListener.
 */
package com.minovio.adapter;

import android.view.View;

import com.minovio.bean.ApplyLine;
import com.minovio.utils.Logger;

class ApplyDeleteClickListener implements View.OnClickListener {
	final ApplyLineAdapter owner;
	private final ApplyLine line;
	private final int position;

	ApplyDeleteClickListener(ApplyLineAdapter owner, ApplyLine line,
			int position) {
		this.owner = owner;
		this.line = line;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Logger.logError("点击了删除 id==", line.getId() + "");
		// The activity is cast at click time, so an activity that does not implement
		// ApplyActionListener fails here with ClassCastException.
		owner.callback = (ApplyLineAdapter.ApplyActionListener) owner.activity;
		// Only the exact type "Apply" goes to deleteApply; any other value goes to deleteOther.
		if (owner.type.equals("Apply")) {
			owner.callback.deleteApply(line.getId(), position, owner.applyLines,
					owner.headerView);
		} else {
			owner.callback.deleteOther(line.getId(), position, owner.applyLines,
					owner.headerView);
		}

	}

}
