/*
 * When the history mode radio changes, passes the checked id and a HistorySearchEmptyCallback to
 * dispatchAction, then calls confirmDelete if delete mode is on.
 */
package com.daldadex.jiuding.ui;

import android.widget.RadioGroup;

class HistoryRadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    final HistoryActivity activity;

    HistoryRadioGroupListener(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
        activity.dispatchAction(viewId, new HistorySearchEmptyCallback(this));
        if (activity.deleteMode) {
            activity.confirmDelete();
        }
    }
}
