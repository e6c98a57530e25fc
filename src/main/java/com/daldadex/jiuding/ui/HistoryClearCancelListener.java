/*
 * Cancel button of the clear-history confirmation dialog; it only dismisses the dialog, so no
 * history rows or checks change.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class HistoryClearCancelListener implements DialogInterface.OnClickListener {

    final HistoryMenuClickListener parent;

    HistoryClearCancelListener(HistoryMenuClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
