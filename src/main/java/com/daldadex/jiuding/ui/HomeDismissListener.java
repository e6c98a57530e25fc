/*
 * Dialog button handler on the home screen that only dismisses the dialog and leaves the activity
 * as it is.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    HomeDismissListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
