/*
 * Handles the history top menu button. When rows are on screen, it asks for confirmation before
 * clearing; otherwise it shows a toast naming the empty history type.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

import com.daldadex.jiuding.R;

class HistoryMenuClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    HistoryMenuClickListener(HistoryActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_top_menu:
                // The count comes from the adapter currently set on the list, so it covers the
                // visible mode only.
                if (activity.historyList.getAdapter().getCount() != 0) {
                    activity.showDialog(null, activity.getResources().getString(R.string.history_alert_tip, activity.currentTypeName()),
                            activity.getResources().getString(R.string.alert_ok),
                            new HistoryClearConfirmListener(this),
                            activity.getResources().getString(R.string.alert_cancel),
                            new HistoryClearCancelListener(this));
                } else {
                    activity.showToast(activity.getResources().getString(R.string.history_emptylist_tip, activity.currentTypeName()));
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
