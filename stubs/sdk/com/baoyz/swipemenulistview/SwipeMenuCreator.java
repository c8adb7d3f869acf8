// Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator: builds the menu of one row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
