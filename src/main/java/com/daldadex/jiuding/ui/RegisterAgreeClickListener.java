/*
 * Click listener on RegisterActivity's agreement control.
 */
package com.daldadex.jiuding.ui;

import android.view.View;

/**
 * Toggles whether the agreement is accepted.
 */
class RegisterAgreeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAgreeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click inverts agreed, the flag RegisterNextClickListener checks, so two clicks
        // return it to its starting value.
        activity.agreed = !activity.agreed;
    }
}
