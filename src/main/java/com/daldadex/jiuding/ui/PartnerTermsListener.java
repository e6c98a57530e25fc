/*
 * Dialog button handler held by PersonalActivity; a click only closes the dialog it belongs to,
 * and the activity is not touched.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

/**
 * Dismisses the partner privileges dialog.
 */
class PartnerTermsListener implements DialogInterface.OnClickListener {
    final PersonalActivity activity;

    PartnerTermsListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
