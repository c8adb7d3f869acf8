package com.minovio.fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.minovio.AllOrderFragmentTabs;
import com.minovio.bean.Order;
import com.minovio.utils.ApiClient;

/**
 * On swiping to delete, the position is saved in deletePosition before the request is sent, because the
 * delete reply uses it to remove the row.
 */
class DeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final Fragment_resever fragment;

    DeleteMenuItemClickListener(Fragment_resever fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            // Index 0 is the only menu item created by DeleteMenuCreator.
            case 0:
                // delete
                AllOrderFragmentTabs.loadingDialog.show();
                fragment.deletePosition = position;
                Order order = fragment.unpaidOrders.get(position);
                ApiClient.getInstance(fragment.getActivity()).deleteOrder(fragment.handler, order.getId());
                break;
        }
        // Returning false leaves the menu's default close behaviour to the list view.
        return false;
    }
}
