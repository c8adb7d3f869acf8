/*
 * Keeps fragment.workState and oncePriceText in step with the checked trip button. The static
 * price fields of RideTimeSelectFragmentTabs are read at each change, so the label reflects
 * whatever those fields hold at that moment.
 */
package com.minovio.fragment;

import android.widget.RadioGroup;

import com.minovio.R;
import com.minovio.RideTimeSelectFragmentTabs;

/**
 * Month version of the same mapping. The return trip uses monthReturnPrice,
 * and both one-way choices use monthPrice.
 */
class MonthCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_ridetime_month fragment;

    MonthCheckedListener(Fragment_ridetime_month fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_return:
                fragment.workState = "往返";
                // Each label is the fixed prefix, then the price value, then the unit 元; a null
                // field prints as null.
                fragment.oncePriceText.setText("折合单次价格：" + RideTimeSelectFragmentTabs.monthReturnPrice + "元");
                break;
            case R.id.rbtn_gowork:
                fragment.workState = "上班";
                fragment.oncePriceText.setText("折合单次价格：" + RideTimeSelectFragmentTabs.monthPrice + "元");
                break;
            case R.id.rbtn_offwork:
                fragment.workState = "下班";
                fragment.oncePriceText.setText("折合单次价格：" + RideTimeSelectFragmentTabs.monthPrice + "元");
                break;
            // Other ids leave both workState and the text unchanged.
            default:
                break;
        }
    }
}
