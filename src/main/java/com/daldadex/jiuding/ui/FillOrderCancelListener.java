/*
 * Dialog button handler for the order screen that only closes the dialog; the stored activity is
 * not touched on click.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class FillOrderCancelListener implements DialogInterface.OnClickListener {

    final FillOrderActivity2 activity;

    FillOrderCancelListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
