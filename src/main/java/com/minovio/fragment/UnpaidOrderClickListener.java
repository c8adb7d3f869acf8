package com.minovio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minovio.OrderDetailsActivity;

/**
 * Same as ReserveOrderClickListener, but for the second list. Position indexes unpaidOrders,
 * and "no" is passed as ordertype.
 */
class UnpaidOrderClickListener implements AdapterView.OnItemClickListener {
    final Fragment_resever fragment;

    UnpaidOrderClickListener(Fragment_resever fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        intent.putExtra("orderid", fragment.unpaidOrders.get(position).getId());
        intent.putExtra("ordertype", "no");
        fragment.startActivityForResult(intent, 1);
    }
}
