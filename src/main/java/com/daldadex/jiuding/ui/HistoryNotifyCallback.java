/*
 * Tells the adapter of the current history mode that its data changed so the list redraws; the
 * other two adapters are not notified.
 */
package com.daldadex.jiuding.ui;

class HistoryNotifyCallback implements HistoryActionCallback {

    final HistoryActivity activity;

    HistoryNotifyCallback(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onSearchMode() {
        activity.searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScanMode() {
        activity.scanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMailMode() {
        activity.mailAdapter.notifyDataSetChanged();
    }
}
