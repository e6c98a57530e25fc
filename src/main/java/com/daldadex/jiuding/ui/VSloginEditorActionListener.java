package com.daldadex.jiuding.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Tries to log in for every editor action, whatever the action id or key event.
 */
class VSloginEditorActionListener implements TextView.OnEditorActionListener {
    final VSloginActivity activity;

    VSloginEditorActionListener(VSloginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        activity.attemptLogin();
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
