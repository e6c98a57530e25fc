/*
 * Dialog button handler for the order screen whose click only dismisses the dialog and leaves the
 * order activity unchanged.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class FillOrderDismissListener implements DialogInterface.OnClickListener {

    final FillOrderActivity2 activity;

    FillOrderDismissListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
