/*
 * Loads the history records of whichever mode it is dispatched for, and leaves the empty-list text
 * alone, unlike HistorySearchEmptyCallback.
 */
package com.daldadex.jiuding.ui;

class HistoryTabCallback implements HistoryActionCallback {

    final HistoryActivity activity;

    HistoryTabCallback(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onSearchMode() {
        activity.loadSearchHistory();
    }

    @Override
    public void onScanMode() {
        activity.loadScanHistory();
    }

    @Override
    public void onMailMode() {
        activity.loadMailHistory();
    }
}
