package com.minovio;

import android.widget.RadioGroup;

class TabCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    final LineDetailsFragmentTabs tabs;

    TabCheckListener2(LineDetailsFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fragment_offwork:
                LineDetailsFragmentTabs.showFragment(this.tabs, 1);
                return;
            case R.id.fragment_towork:
                LineDetailsFragmentTabs.showFragment(this.tabs, 0);
                return;
            default:
                return;
        }
    }
}
