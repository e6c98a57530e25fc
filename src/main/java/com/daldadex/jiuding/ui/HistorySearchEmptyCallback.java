/*
 * Sets the empty-list message for the dispatched history mode and then loads that mode's records.
 */
package com.daldadex.jiuding.ui;

import com.daldadex.jiuding.R;

class HistorySearchEmptyCallback implements HistoryActionCallback {

    final HistoryRadioGroupListener parent;

    HistorySearchEmptyCallback(HistoryRadioGroupListener a) {
        parent = a;
    }

    @Override
    public void onSearchMode() {
        // Each mode sets its own string resource first and then calls its loader; the three
        // methods differ only in the resource id and the loader.
        parent.activity.emptyText.setText(parent.activity.getResources().getString(R.string.history_listempty_search));
        parent.activity.loadSearchHistory();
    }

    @Override
    public void onScanMode() {
        parent.activity.emptyText.setText(parent.activity.getResources().getString(R.string.history_listempty_scan));
        parent.activity.loadScanHistory();
    }

    @Override
    public void onMailMode() {
        parent.activity.emptyText.setText(parent.activity.getResources().getString(R.string.history_listempty_mail));
        parent.activity.loadMailHistory();
    }
}
