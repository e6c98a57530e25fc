/*
 * Dialog button handler that only closes the dialog.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class CertificationDialogDismissListener implements DialogInterface.OnClickListener {
    final CertificationActivity activity;

    CertificationDialogDismissListener(CertificationActivity activity) {
        this.activity = activity;
    }

    /**
     * The which argument is ignored, so every button behaves the same.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
