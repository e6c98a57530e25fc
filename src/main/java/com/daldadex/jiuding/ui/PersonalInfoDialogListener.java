/*
 * Dialog button listener that closes the dialog it was clicked in.
 */
package com.daldadex.jiuding.ui;

import android.content.DialogInterface;

/**
 * Dismisses the detail dialog.
 */
class PersonalInfoDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoModifyActivity activity;

    PersonalInfoDialogListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // arg0 is the dialog that fired the click, so every button index closes it alike.
        arg0.dismiss();
    }
}
