/*
 * Maps the checked trip button to a workState label and refreshes oncePriceText. The return-trip
 * button shows RideTimeSelectFragmentTabs.limitDayReturnPrice, while the go-to-work and off-work
 * buttons both show limitDayPrice, read at the moment of the change.
 */
package com.minovio.fragment;

import android.widget.RadioGroup;

import com.minovio.R;
import com.minovio.RideTimeSelectFragmentTabs;

class LimitDayCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Fragment_ridetime_limitday fragment;

    LimitDayCheckedListener(Fragment_ridetime_limitday fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_return:
                fragment.workState = "往返";
                // A null price field would print as the text null, because string concatenation
                // converts it.
                fragment.oncePriceText.setText("折合单次价格：" + RideTimeSelectFragmentTabs.limitDayReturnPrice + "元");
                break;
            case R.id.rbtn_gowork:
                fragment.workState = "上班";
                fragment.oncePriceText.setText("折合单次价格：" + RideTimeSelectFragmentTabs.limitDayPrice + "元");
                break;
            case R.id.rbtn_offwork:
                fragment.workState = "下班";
                fragment.oncePriceText.setText("折合单次价格：" + RideTimeSelectFragmentTabs.limitDayPrice + "元");
                break;
            // Any other id leaves workState and the price text as they were.
            default:
                break;
        }
    }
}
