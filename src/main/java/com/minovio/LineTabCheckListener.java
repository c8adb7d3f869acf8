/*
 * Switches the line-details fragment when the direction radio group changes: the off-work button
 * shows fragment index 1 and the to-work button shows index 0. Any other checked id, including -1
 * when the group is cleared, is ignored.
 */
package com.minovio;

import android.widget.RadioGroup;

class LineTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LineDetailsFragmentTabs tabs;

    LineTabCheckListener(LineDetailsFragmentTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fragment_offwork:
                this.tabs.showFragment(1);
                return;
            case R.id.fragment_towork:
                this.tabs.showFragment(0);
                return;
            default:
                return;
        }
    }
}
