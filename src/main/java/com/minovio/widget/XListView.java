/*
 * A ListView with pull-to-refresh, driven by a header that is built in code and starts at zero
 * height. While the list is at its top, onTouchEvent grows the header by the finger's movement
 * divided by 1.8. A release past refreshHeight sets refreshing, calls onRefresh and holds the
 * header at that height until the caller calls stopRefresh. Disabling pull refresh collapses the
 * header and hands touches straight to ListView.
 */
package com.minovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的列表。第 0 行是下拉刷新的头部，所以列表项的位置要减 1。头部在代码里搭建。
 * 上拉加载没有打开（没有调用方打开它），所以不会调用 onLoadMore。
 */
public class XListView extends ListView {

	/**
	 * 下拉刷新、上拉加载的监听器
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;
	private final LinearLayout header;
	private final TextView hintView;
	private final TextView timeView;
	/** 头部露出多高才松开刷新，也是刷新时头部的高度 */
	private final int refreshHeight;
	private float headerHeight = 0;
	/**
	 * -1 means no drag baseline is recorded; it is reset on up or cancel.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		hintView = new TextView(context);
		hintView.setText("下拉刷新");
		timeView = new TextView(context);
		header.addView(hintView);
		header.addView(timeView);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header with null data, so tapping it produces no item click.
		addHeaderView(header, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			hintView.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	/**
	 * 上拉加载没有打开，没有要停止的
	 */
	public void stopLoadMore() {
	}

	/**
	 * 头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		timeView.setText("最近更新：" + time);
	}

	private void setHeaderHeight(float height) {
		// Clamped at 0 because an upward drag subtracts from the height; the int cast truncates,
		// so 59.9 becomes 59.
		headerHeight = Math.max(0, height);
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
		params.height = (int) headerHeight;
		header.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnable) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// When no down was recorded, the first move only sets the baseline, which gives deltaY
			// 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// 在顶部往下拉，或头部已经露出时，改变头部的高度
			if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				// Damped drag: a 90 px finger move adds 50 px of header.
				setHeaderHeight(headerHeight + deltaY / 1.8f);
				if (!refreshing) {
					hintView.setText(headerHeight > refreshHeight ? "松开刷新数据" : "下拉刷新");
				}
				// Keeps the list pinned at the header while it resizes; returning true stops
				// ListView from also scrolling its rows.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (headerHeight > 0) {
				// With refreshHeight at 60 dp (120 px at density 2), a release at 130 px starts a
				// refresh and a release at 100 px collapses the header.
				if (!refreshing && headerHeight > refreshHeight) {
					refreshing = true;
					hintView.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// 刷新中停在刷新高度，否则收起
				if (refreshing) {
					// min leaves a shorter header as it is, for example when a refresh is already
					// running and the user drags the header back up to 40 px.
					setHeaderHeight(Math.min(headerHeight, refreshHeight));
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
