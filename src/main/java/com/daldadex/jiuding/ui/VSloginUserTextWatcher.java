/*
 * Text watcher on the login screen's user field.
 */
package com.daldadex.jiuding.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the password whenever the user name changes.
 */
class VSloginUserTextWatcher implements TextWatcher {
    final VSloginActivity activity;

    VSloginUserTextWatcher(VSloginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including pasted or programmatic text, so setting the user name
        // after the password wipes the password; set the user name first.
        activity.passwordEdit.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
