package com.minovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minovio.OrderDetailsActivity;

/**
 * Opens the details for an order in the first list. Position indexes paidOrders directly, so
 * that list must match the adapter set on listView.
 */
class ReserveOrderClickListener implements AdapterView.OnItemClickListener {
    final Fragment_resever fragment;

    ReserveOrderClickListener(Fragment_resever fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        intent.putExtra("orderid", fragment.paidOrders.get(position).getId());
        // "yes" marks the first-list kind. The result comes back to the fragment with request code
        // 1.
        intent.putExtra("ordertype", "yes");
        fragment.startActivityForResult(intent, 1);
    }
}
