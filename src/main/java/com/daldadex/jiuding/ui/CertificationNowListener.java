/*
 * Dialog button handler that opens CertificationActivity from ProductActivity. Unlike the other
 * two certification buttons, it does not dismiss the dialog.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class CertificationNowListener implements DialogInterface.OnClickListener {

    final ProductActivity activity;

    CertificationNowListener(ProductActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // stateBundle carries the real-name status under "certificationState".
        activity.openActivity(CertificationActivity.class, activity.stateBundle);
    }
}
