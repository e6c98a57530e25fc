/*
 * Dialog button handler attached to ProductActivity; a click only dismisses the dialog.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class CertificationLaterListener implements DialogInterface.OnClickListener {

    final ProductActivity activity;

    CertificationLaterListener(ProductActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
