/*
 * Starts a login attempt on any editor action, whatever the actionId or event.
 */
package com.daldadex.jiuding.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class VSloginEditorActionListener implements TextView.OnEditorActionListener {
    final VSloginActivity activity;

    VSloginEditorActionListener(VSloginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.attemptLogin();
        // Returning false reports the action as not consumed, so the default editor handling still
        // runs.
        return false;
    }
}
