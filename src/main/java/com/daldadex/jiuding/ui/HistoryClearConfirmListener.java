/*
 * Confirm button of the clear-history dialog opened by HistoryMenuClickListener; pressing it calls
 * the history activity's deleteSelected.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class HistoryClearConfirmListener implements DialogInterface.OnClickListener {

    final HistoryMenuClickListener parent;

    HistoryClearConfirmListener(HistoryMenuClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.activity.deleteSelected();
    }
}
