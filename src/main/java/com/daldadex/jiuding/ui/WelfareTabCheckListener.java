/*
 * On each tab change, it calls switchTab with the checked id and a new empty-state callback that
 * reaches the activity through this listener's parent.
 */
package com.daldadex.jiuding.ui;

import android.widget.RadioGroup;

class WelfareTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final WelfareActivity parent;

    WelfareTabCheckListener(WelfareActivity activity) {
        this.parent = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        parent.switchTab(checkedId, new WelfareEmptyStateCallback(this));
    }
}
