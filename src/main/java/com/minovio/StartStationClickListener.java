/*
 * Marks the tapped boarding-station view as the only selected one and stores the entry of lines at
 * the view's id in lineDetails_start.
 */
package com.minovio;

import android.view.View;

import com.minovio.bean.LineDetails;

import java.util.List;

/**
 * 行程详情设置上车站点
 *
 */
class StartStationClickListener implements View.OnClickListener {
	final RideStationExist exist;
	private final int count;
	private final List lines;

	StartStationClickListener(RideStationExist exist,int count,List lines) {
		this.exist = exist;
		this.count = count;
		this.lines = lines;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < count; i++) {
			exist.start_lineItemViews.get(i).setSelected(false);
		}
		v.setSelected(true);
		// The view id doubles as the index into lines, so the views need ids from 0 to count-1
		// matching their entries.
		exist.lineDetails_start = (LineDetails) lines.get(v.getId());// 获取上车站点序列化数据

	}
}
