/*
 * Builds the one swipe-menu entry for Fragment_resever: a red button titled 删除, with a width from
 * fragment.dpToPx(90) and white title text at size 18.
 */
package com.minovio.fragment;

import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.minovio.R;

class DeleteMenuCreator implements SwipeMenuCreator {
    final Fragment_resever fragment;

    DeleteMenuCreator(Fragment_resever fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(fragment.getResources().getColor(R.color.red_slidedelete)));
        deleteItem.setWidth(fragment.dpToPx(90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(fragment.getResources().getColor(R.color.white));
        // As the only item it sits at index 0, the index DeleteMenuItemClickListener treats as
        // delete.
        menu.addMenuItem(deleteItem);
    }
}
