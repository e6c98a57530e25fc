/*
 * Dialog button handler that opens the certification screen and passes along the order activity's
 * current real-name status.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;
import android.os.Bundle;

class CertificationRedirectListener implements DialogInterface.OnClickListener {

    final FillOrderActivity2 activity;

    CertificationRedirectListener(FillOrderActivity2 a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        // The status is read when the button is pressed, so it carries whatever value the activity
        // holds at that moment.
        bundle.putString("certificationState", activity.realNameStatus);
        activity.openActivity(CertificationActivity.class, bundle);
    }
}
