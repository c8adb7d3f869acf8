/*
 * Marks the tapped drop-off station view as the only selected one and stores the matching
 * LineDetails in lineDetails_end of RideStationExist.
 */
package com.minovio;

import android.view.View;

import com.minovio.bean.LineDetails;

import java.util.List;

class EndStationClickListener implements View.OnClickListener {
	final RideStationExist exist;
	private final int count;
	private final List lines;

	EndStationClickListener(RideStationExist exist,int count,List lines) {
		this.exist = exist;
		this.count = count;
		this.lines = lines;
	}

	@Override
	public void onClick(View v) {
		// Clears selection on the first count views, so count must not exceed the size of
		// end_lineItemViews.
		for (int i = 0; i < count; i++) {
			exist.end_lineItemViews.get(i).setSelected(false);
		}
		v.setSelected(true);
		for (int i = 0; i < count; i++) {
			// The view id is used as an index into lines, and every entry whose station equals
			// that entry's trimmed name is matched, so the last match wins.
			if (((LineDetails) lines.get(i)).getStation().equals(
					((LineDetails) lines.get(v.getId())).getStation().trim())) {
				exist.lineDetails_end = (LineDetails) lines.get(i);
			}
		}

	}
}
