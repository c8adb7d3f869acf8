/*
 * Swipe start and end callbacks for the swipe list; both bodies are empty, so swiping triggers no
 * extra work.
 */
package com.minovio.fragment;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class DeleteSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final Fragment_resever fragment;

    DeleteSwipeListener(Fragment_resever fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
